/*
 * Supplies a list widget with JunkInfo rows. Row views are recycled, and a ViewHolder is kept in
 * each view's tag. A map records which view currently shows each item. Tapping a row's check area
 * flips the item's selected flag and posts a SelectedNameHolder or NameHolder on the default
 * EventBus. It then redraws the list and asks the owning TcPBActivity to recompute its total.
 * findViewByItem uses the map to reach the live row for a position.
 */
package com.cynerix.esdi.turbo.clean.adfg;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.model.NameHolder;
import com.cynerix.esdi.turbo.clean.comm.model.SelectedNameHolder;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.comm.util.SizeFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class TaskListAdapter extends BaseAdapter
{
    private final TcPBActivity activity;
    private final Context context;
    private List<JunkInfo> items;
    /**
     * Maps each item to the row view bound to it now; getView drops a recycled view's previous
     * item before adding the new one, so one view is never listed under two items.
     */
    private ArrayMap<JunkInfo, View> itemViews;

    TaskListAdapter(final TcPBActivity activity, final Context context, final List<JunkInfo> items) {
        this.itemViews = new ArrayMap<>();
        this.activity = activity;
        this.context = context;
        // The list reference is kept as given, so later changes to it show up only after
        // notifyDataSetChanged.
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

    /**
     * A null list gives null, and a position outside the list makes List.get throw.
     */
    public JunkInfo getItemAt(final int position) {
        JunkInfo item;
        if (this.items == null) {
            item = null;
        }
        else {
            item = this.items.get(position);
        }
        return item;
    }

    public Object getItem(final int position) {
        return this.getItemAt(position);
    }

    public long getItemId(final int position) {
        // The id is just the position, so the same item gets a different id if the list shifts.
        return position;
    }

    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_list_item_layout, viewGroup, false);
            viewHolder = new ViewHolder(this);
            viewHolder.iconView = view.findViewById(R.id.process_icon);
            viewHolder.checkBox = view.findViewById(R.id.item_cb);
            viewHolder.processName = view.findViewById(R.id.tv_processname);
            viewHolder.memView = view.findViewById(R.id.tv_mem);
            viewHolder.frontView = view.findViewById(R.id.front);
            viewHolder.checkLayout = view.findViewById(R.id.check_layout);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // The item is never null here because getView is only called for positions below getCount,
        // which is 0 when the list is null.
        final JunkInfo item = this.getItemAt(position);
        viewHolder.frontView.setBackgroundColor(this.context.getResources().getColor(R.color.backgorund_second_level_color));
        // The item rides on the check area's tag so the click listener can reach it without
        // knowing the position.
        viewHolder.checkLayout.setTag(item);
        viewHolder.checkLayout.setOnClickListener(new CheckClickListener(this));
        int backgroundResource;
        if (item.selected) {
            backgroundResource = R.drawable.checked;
        }
        else {
            backgroundResource = R.drawable.unchecked;
        }
        viewHolder.checkBox.setBackgroundResource(backgroundResource);
        // Selected rows are drawn in grey; unselected rows take the item's own text color.
        if (item.selected) {
            viewHolder.processName.setTextColor(this.context.getResources().getColor(R.color.textgray));
            viewHolder.memView.setTextColor(this.context.getResources().getColor(R.color.textgray));
        }
        else {
            viewHolder.processName.setTextColor(item.getTextColor());
            viewHolder.memView.setTextColor(item.getTextColor());
        }
        // A ready item is shown as a clipboard entry whose size is the note's character count
        // passed to formatBytes, e.g. a 2048-character note gives formatBytes(2048).
        if (item.ready) {
            viewHolder.processName.setText(R.string.clipboard);
            viewHolder.memView.setText(SizeFormatter.formatBytes(item.note.length()));
        }
        else {
            viewHolder.processName.setText(item.getTitle());
            viewHolder.memView.setText(item.getMemoryText());
        }
        if (item.ready) {
            viewHolder.iconView.setImageResource(R.drawable.clipboard);
        }
        else {
            viewHolder.iconView.setImageDrawable(this.activity.getAppIcon(item.name));
        }
        // The tag under this key holds the item this view showed before (null on first use);
        // removing it, then putting and retagging, keeps itemViews in step with recycling.
        this.itemViews.remove(view.getTag(R.string.abc_action_bar_home_description));
        this.itemViews.put(item, view);
        view.setTag(R.string.abc_action_bar_home_description, item);
        return view;
    }

    /**
     * Returns null when the item at that position has no bound row, for example if it was never
     * shown.
     */
    View findViewByItem(final int position) {
        return this.itemViews.get(this.getItemAt(position));
    }

    private final class CheckClickListener implements View.OnClickListener
    {
        final TaskListAdapter owner;

        CheckClickListener(final TaskListAdapter owner) {
            this.owner = owner;
        }

        public final void onClick(final View view) {
            final JunkInfo junkInfo = (JunkInfo) view.getTag();
            // The event type follows the new state: SelectedNameHolder after selecting, NameHolder
            // after deselecting.
            junkInfo.selected = !junkInfo.selected;
            if (junkInfo.selected) {
                EventBus.getDefault().post(new SelectedNameHolder(junkInfo.name));
            }
            else {
                EventBus.getDefault().post(new NameHolder(junkInfo.name));
            }
            // Redrawing reruns getView, which updates the checkbox image and text colors from the
            // flipped flag.
            this.owner.notifyDataSetChanged();
            this.owner.activity.recomputeTotal();
        }
    }
}
