/*
 * Lists the items of a DoctorGrade as rows of names, each text view tagged with its item so that a
 * click handler can read it back. setData puts one fixed entry at the front of the grade's own
 * item list, so row 0 is that entry and the original items start at row 1. A redraw is requested
 * whether or not a DoctorGrade was given.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.register.DoctorGrade;

import java.util.List;

public class DoctorGradeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DoctorGrade doctorGrade;
    private Context context;
    private int type;
    /**
     * Stored by setSelected, which also redraws. setTextColor compares it with a row position when
     * type is 1.
     */
    private int selected = 0;

    public DoctorGradeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * The entry goes into the list that the DoctorGrade returns, so item n of the original list
     * ends up at row n+1.
     */
    public void setData(DoctorGrade doctorGrade) {
        this.doctorGrade = doctorGrade;
        if(doctorGrade != null) {
            List<DoctorGrade.ItemsEntity> items = doctorGrade.getItems();
            items.add(0, new DoctorGrade.ItemsEntity("", "不限"));
            doctorGrade.setItems(items);
        }
        // Redraws even for null; getCount then reports zero rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return doctorGrade != null && doctorGrade.getItems() != null ? doctorGrade.getItems().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_address_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rows are read straight from the grade's item list. The position is within range because
        // getCount used the same list.
        DoctorGrade.ItemsEntity itemsEntity = doctorGrade.getItems().get(position);

        holder.name.setTag(itemsEntity);
        holder.name.setText(itemsEntity.getName());
        // Set on every bind, so a recycled view always shows the white selector.
        holder.name.setBackgroundResource(R.drawable.white_item_selector);

        return view;
    }

    /**
     * With type 1 the row at position selected is white and the others gray. With type 2 every row
     * is white. Other type values leave the background as it is.
     */
    private void setTextColor(TextView textView, int position) {
        if (type == 1) {
            if (selected == position) {
                textView.setBackgroundResource(R.drawable.white_item_selector);
            }else{
                textView.setBackgroundResource(R.drawable.gray_item_selector);
            }
        }else if (type == 2){
            textView.setBackgroundResource(R.drawable.white_item_selector);
        }
    }

    /**
     * Holds the name view of a row, bound by ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
