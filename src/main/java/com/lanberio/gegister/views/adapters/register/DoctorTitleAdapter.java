/*
 * Lists honorary titles for a picker: setData rebuilds the list from scratch with the empty-key
 * entry at position 0 and the given titles after it, then redraws. Until setData is first called
 * the list is empty; afterwards it always holds at least that one entry.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.register.Honorary;

import java.util.ArrayList;
import java.util.List;

/**
 * Honorary titles with a leading "不限" entry (empty key). Each row's R.id.name carries its
 * Honorary.ItemsEntity as tag.
 */
public class DoctorTitleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Honorary.ItemsEntity> items = new ArrayList<>();

    public DoctorTitleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(Honorary honorary) {
        // A fresh list each time, so a second setData replaces the titles instead of adding to
        // them, and the fixed entry is never doubled.
        items = new ArrayList<>();
        items.add(new Honorary.ItemsEntity("", "不限"));
        if (honorary != null && honorary.getItems() != null) {
            items.addAll(honorary.getItems());
        }
        notifyDataSetChanged();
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
            view = inflater.inflate(R.layout.view_doctor_title_item, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        Honorary.ItemsEntity entity = items.get(position);
        // The entity is put on the text view itself, so whatever handles a click on that view can
        // read the chosen title back from it.
        name.setTag(entity);
        name.setText(entity.getName());
        return view;
    }
}
