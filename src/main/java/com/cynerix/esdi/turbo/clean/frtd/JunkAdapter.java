/*
 * Flattens the groups' items into one list by walking the groups in order and subtracting each
 * group's size from the position. It gives each row the index of its group as a header id, so
 * StickyListHeaders draws one header per group. The adapter reads the groups list it was given
 * directly, so changes made to it show up only after the list view is refreshed. Checkbox clicks
 * write straight back to each item's selected field.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.util.JunkFormatter;
import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;
import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkListGroup;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkGroupInfo;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The junk list: the items of all groups in one list, each group's title as its sticky header.
 */
class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public boolean[] flags = new boolean[5];
    private final Context context;
    private final List<BaseJunk> groups;
    /**
     * When true the checkboxes are disabled, so selections cannot change.
     */
    private boolean editable;

    JunkAdapter(Context context, List<BaseJunk> groups) {
        this.context = context;
        this.groups = groups;
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    boolean isSelected(JunkItem item) {
        return item != null && item.selected;
    }

    @Override
    public int getCount() {
        // The total of all groups' item counts; headers are not rows and are not counted.
        int count = 0;
        for (BaseJunk group : groups) {
            count += ((JunkListGroup) group).getItems().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // With group sizes 3 and 2, position 4 passes the first group (4 - 3 = 1) and returns item
        // 1 of the second group.
        for (BaseJunk group : groups) {
            List<BaseJunk> items = ((JunkListGroup) group).getItems();
            if (position < items.size()) {
                return items.get(position);
            }
            position -= items.size();
        }
        // Returned for any position past the last item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same walk as getItem, so a row's header id is the index of the group that holds
        // it.
        for (int i = 0; i < groups.size(); i++) {
            int size = ((JunkListGroup) groups.get(i)).getItems().size();
            if (position < size) {
                return i;
            }
            position -= size;
        }
        // Positions past the end fall back to the last group.
        return groups.size() - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.junk_group_header, parent, false);
        }
        // The header id is a group index, so casting it to int picks that group.
        JunkListGroup group = (JunkListGroup) groups.get((int) getHeaderId(position));
        ((TextView) convertView.findViewById(R.id.group_title)).setText(((JunkGroupInfo) group.getInfo()).titleRes);
        ((TextView) convertView.findViewById(R.id.group_size)).setText(JunkFormatter.formatJunkSize(group, "", context));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.junk_list_item, parent, false);
        }
        // Each row's data must be a JunkItem, or this cast fails.
        final JunkItem item = (JunkItem) ((BaseJunk) getItem(position)).getData();
        ((TextView) convertView.findViewById(R.id.item_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.item_size)).setText(StringUtils.formatSize(context, item.size));
        CheckBox check = convertView.findViewById(R.id.item_check);
        // The row may be recycled, so any old listener is removed before the state is set, and
        // setChecked cannot fire one meant for another item.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.selected);
        check.setEnabled(!editable);
        // The click captures this row's item, so toggling updates only the item now bound to the
        // view.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = ((CheckBox) v).isChecked();
            }
        });
        return convertView;
    }
}
