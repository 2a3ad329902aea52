package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The price grid of the doctor screening popup: fixed fee ranges, key 0 = "不限". One cell is
 * selected, "不限" at first; a tap selects a cell and reports it with its name.
 */
public class PriceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PriceEntity> items = new ArrayList<>();
    private OnChangeListener<PriceEntity> listener;
    private int selected = 0;

    public PriceAdapter(Context context, OnChangeListener<PriceEntity> listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        items.add(new PriceEntity(0, "不限"));
        items.add(new PriceEntity(1, "50元以下"));
        items.add(new PriceEntity(2, "50-100元"));
        items.add(new PriceEntity(3, "100-200元"));
        items.add(new PriceEntity(4, "200元以上"));
    }

    public PriceEntity getSelectedData() {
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
            view = inflater.inflate(R.layout.view_price_item, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        final PriceEntity entity = items.get(position);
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

    /**
     * One fee range: its key and its label.
     */
    public static class PriceEntity {
        private int key;
        private String name;

        public PriceEntity(int key, String name) {
            this.key = key;
            this.name = name;
        }

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
