package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnChangeListener;
import com.lanberio.gegister.models.register.Honorary;

import java.util.ArrayList;
import java.util.List;

/**
 * The honorary-title grid of the doctor screening popup: "不限" (empty key) and the titles. One cell
 * is selected, "不限" at first; a tap selects a cell and reports it with its name.
 */
public class GradeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Honorary.ItemsEntity> items = new ArrayList<>();
    private OnChangeListener<Honorary.ItemsEntity> listener;
    private int selected = 0;

    public GradeAdapter(Context context, Honorary honorary, OnChangeListener<Honorary.ItemsEntity> listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        items.add(new Honorary.ItemsEntity("", "不限"));
        if (honorary != null && honorary.getItems() != null) {
            items.addAll(honorary.getItems());
        }
    }

    public Honorary.ItemsEntity getSelectedData() {
        return items.get(selected);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_grade_item, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        final Honorary.ItemsEntity entity = items.get(position);
        name.setTag(entity);
        name.setText(entity.getName());
        if (position == selected) {
            name.setBackgroundResource(R.drawable.small_blue_green);
            name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            name.setBackgroundResource(R.drawable.small_blue);
            name.setTextColor(context.getResources().getColor(R.color.black));
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDataChanged(entity, entity.getName());
                }
            }
        });
        return view;
    }
}
