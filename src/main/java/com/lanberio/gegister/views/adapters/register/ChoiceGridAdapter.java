/*
 * Base of the single-choice grids. A subclass fills items and names each one through getName.
 * getView draws the selected cell in blue-green with white text and the others in blue with black
 * text, and a tap moves the selection, redraws and tells the listener. The selection is kept as a
 * position, so it stays at the same index when the items change.
 */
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
 * A grid of the doctor screening popup (GradeAdapter, PriceAdapter): one cell is selected, the
 * first at start; a tap selects a cell and reports it with its name. Each cell's R.id.name carries
 * its item as tag.
 */
public abstract class ChoiceGridAdapter<T> extends BaseAdapter {
    /**
     * Package-visible so subclasses in this package can fill it; final, so the list object itself
     * is never replaced.
     */
    final List<T> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int layout;
    private OnChangeListener<T> listener;
    /**
     * An index into items that starts at 0, so the first cell is selected until a tap.
     */
    private int selected = 0;

    ChoiceGridAdapter(Context context, int layout, OnChangeListener<T> listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /** The text a cell shows for item. */
    abstract String getName(T item);

    /**
     * Reads items at the selected position, so the grid needs at least one item, or get throws
     * IndexOutOfBoundsException.
     */
    public T getSelectedData() {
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
            view = inflater.inflate(layout, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        final T entity = items.get(position);
        name.setTag(entity);
        name.setText(getName(entity));
        if (position == selected) {
            name.setBackgroundResource(R.drawable.small_blue_green);
            name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            name.setBackgroundResource(R.drawable.small_blue);
            name.setTextColor(context.getResources().getColor(R.color.black));
        }
        // A new click listener is set on every bind, so a recycled cell reports the position and
        // item it shows now, not those of its earlier row.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the redraw and the callback, so a listener calling
                // getSelectedData already gets the tapped item.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDataChanged(entity, getName(entity));
                }
            }
        });
        return view;
    }
}
