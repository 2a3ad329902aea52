/*
 * Feeds a grid of visit slots: setData swaps in the list and redraws, and getView binds each slot
 * to one reused cell. The cell's text, tag and background are all set on every bind, so a recycled
 * cell never keeps the previous slot's state.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.register.NumberTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The visit slots of one part of the day. Each cell's R.id.time carries its slot as tag; a locked
 * slot is shown grey as "已约".
 */
public class ChoiceTimeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<NumberTime.AmTimeListEntity> times = new ArrayList<>();

    public ChoiceTimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<NumberTime.AmTimeListEntity> times) {
        // The caller's list is kept as given, not copied; null becomes an empty list so getCount
        // and getView never see null.
        this.times = times != null ? times : new ArrayList<NumberTime.AmTimeListEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_choice_time_item, viewGroup, false);
        }
        TextView time = (TextView) view.findViewById(R.id.time);
        NumberTime.AmTimeListEntity entity = times.get(position);
        time.setTag(entity);
        // A slot with no period still gets a cell, with an empty first line rather than the text
        // "null".
        String period = entity.getPeriod() != null ? entity.getPeriod() : "";
        if (entity.isLocked()) {
            time.setText(period + "\n已约");
            time.setBackgroundResource(R.drawable.small_blue_gray);
        } else {
            time.setText(period);
            time.setBackgroundResource(R.drawable.small_blue_green);
        }
        // Both backgrounds take the same white text, so the colour does not depend on the lock
        // state.
        time.setTextColor(context.getResources().getColor(R.color.white));
        return view;
    }
}
