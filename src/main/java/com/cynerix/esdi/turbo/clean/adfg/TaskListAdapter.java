package com.cynerix.esdi.turbo.clean.adfg;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.model.NameHolder;
import com.cynerix.esdi.turbo.clean.comm.model.NameHolder2;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.comm.util.SizeFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class TaskListAdapter extends BaseAdapter
{
    private final TcPBActivity activity;
    private final Context context;
    private List items;
    private ArrayMap<JunkInfo, View> itemViews;

    TaskListAdapter(final TcPBActivity activity, final Context context, final List items) {
        super();
        this.itemViews = new ArrayMap<JunkInfo, View>();
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        int size;
        if (this.items == null) {
            size = 0;
        }
        else {
            size = this.items.size();
        }
        return size;
    }

    public JunkInfo getItemAt(final int n) {
        JunkInfo o;
        if (this.items == null) {
            o = null;
        }
        else {
            o = (JunkInfo)this.items.get(n);
        }
        return o;
    }

    public Object getItem(final int n) {
        return this.getItemAt(n);
    }

    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (inflate == null) {
            inflate = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.task_list_item_layout, viewGroup, false);
            viewHolder = new ViewHolder(this);
            viewHolder.iconView = (ImageView)inflate.findViewById(R.id.process_icon);
            viewHolder.checkBox = (TextView)inflate.findViewById(R.id.item_cb);
            viewHolder.processName = (TextView)inflate.findViewById(R.id.tv_processname);
            viewHolder.memView = (TextView)inflate.findViewById(R.id.tv_mem);
            viewHolder.frontView = inflate.findViewById(R.id.front);
            viewHolder.checkLayout = inflate.findViewById(R.id.check_layout);
            inflate.setTag((Object)viewHolder);
        }
        else {
            viewHolder = (ViewHolder)inflate.getTag();
        }
        final JunkInfo itemAt = this.getItemAt(n);
        viewHolder.frontView.setBackgroundColor(this.context.getResources().getColor(R.color.backgorund_second_level_color));
        viewHolder.checkLayout.setTag((Object)itemAt);
        viewHolder.checkLayout.setOnClickListener(new CheckClickListener(this));
        int backgroundResource;
        if (itemAt.selected) {
            backgroundResource = R.drawable.checked;
        }
        else {
            backgroundResource = R.drawable.unchecked;
        }
        viewHolder.checkBox.setBackgroundResource(backgroundResource);
        if (itemAt.selected) {
            viewHolder.processName.setTextColor(this.context.getResources().getColor(R.color.textgray));
            viewHolder.memView.setTextColor(this.context.getResources().getColor(R.color.textgray));
        }
        else {
            viewHolder.processName.setTextColor(itemAt.getType());
            viewHolder.memView.setTextColor(itemAt.getType());
        }
        if (itemAt.ready) {
            viewHolder.processName.setText(R.string.clipboard);
            viewHolder.memView.setText((CharSequence)SizeFormatter.formatBytes(itemAt.note.length()));
        }
        else {
            viewHolder.processName.setText((CharSequence)itemAt.getTitle());
            viewHolder.memView.setText((CharSequence)itemAt.getPath());
        }
        if (itemAt.ready) {
            viewHolder.iconView.setImageResource(R.drawable.clipboard);
        }
        else {
            viewHolder.iconView.setImageDrawable(this.activity.getAppIcon(itemAt.name));
        }
        this.itemViews.remove(inflate.getTag(R.string.abc_action_bar_home_description));
        this.itemViews.put(itemAt, inflate);
        inflate.setTag(R.string.abc_action_bar_home_description, itemAt);
        return inflate;
    }

    View findViewByItem(final int n) {
        return this.itemViews.get(this.getItemAt(n));
    }

    private final class CheckClickListener implements View.OnClickListener
    {
        final TaskListAdapter owner;

        CheckClickListener(final TaskListAdapter owner) {
            this.owner = owner;
        }

        public final void onClick(final View view) {
            final JunkInfo junkInfo = (JunkInfo)view.getTag();
            junkInfo.selected = !junkInfo.selected;
            if (junkInfo.selected) {
                EventBus.getDefault().post(new NameHolder2(junkInfo.name));
            }
            else {
                EventBus.getDefault().post(new NameHolder(junkInfo.name));
            }
            this.owner.notifyDataSetChanged();
            this.owner.activity.recomputeTotal();
        }
    }
}
