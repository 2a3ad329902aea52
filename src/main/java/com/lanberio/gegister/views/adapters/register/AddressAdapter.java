/*
 * Lists the areas of one level for an area picker. setData swaps in a ParentAddress's items and
 * redraws, and setSelected marks a row, which only mode 1 draws differently. The doctor-filter
 * variant first puts a "不限" entry at the head of the list.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.list.WeAddress;
import com.lanberio.gegister.models.register.ParentAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Areas of one level. Mode 1 is a parent list that highlights the selected row, mode 2 a child
 * list. Each row's R.id.name carries its WeAddress.AreaEntity as tag.
 */
public class AddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<WeAddress.AreaEntity> items = new ArrayList<>();
    private int mode;
    /**
     * A row index that starts at 0, so the first row shows as selected until setSelected is
     * called.
     */
    private int selected = 0;

    public AddressAdapter(Context context, int mode) {
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setData(ParentAddress parentAddress) {
        // A null ParentAddress or a null item list leaves an empty list, so getCount gives 0.
        items = new ArrayList<>();
        if (parentAddress != null && parentAddress.getItems() != null) {
            items = parentAddress.getItems();
        }
        notifyDataSetChanged();
    }

    /**
     * Type 2 (the doctor filter) puts a "不限" entry with an empty id in front, for no area limit.
     */
    public void setData(ParentAddress parentAddress, int type) {
        // The entry goes in at index 0 of parentAddress's own item list before that list is shown,
        // so it becomes row 0, which is the row a new mode 1 adapter draws as selected.
        if (type == 2 && parentAddress != null && parentAddress.getItems() != null) {
            parentAddress.getItems().add(0, new WeAddress.AreaEntity("", "不限"));
        }
        setData(parentAddress);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_area_item, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        WeAddress.AreaEntity areaEntity = items.get(position);
        name.setTag(areaEntity);
        name.setText(areaEntity.getName());
        // In mode 1 every row except the selected one is gray and the selected one is white; in
        // mode 2 all rows are white. For example, in mode 1 with selected 2, rows 0, 1 and 3 are
        // gray and row 2 is white.
        if (mode == 1 && selected != position) {
            name.setBackgroundResource(R.drawable.gray_item_selector);
        } else {
            name.setBackgroundResource(R.drawable.white_item_selector);
        }
        return view;
    }
}
