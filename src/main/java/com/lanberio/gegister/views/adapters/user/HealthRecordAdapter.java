/*
 * Feeds a ListView with health-record rows taken from a HealthRecords object. setData replaces the
 * whole set and tells the listener whether the list is empty, and addData appends a further batch
 * onto the list already held. getView recycles rows through a ViewHolder kept in the row's tag and
 * fills the row from each item's medical record. It also paints alternating gray and white
 * backgrounds, anchored so that the last row is always white.
 */
package com.lanberio.gegister.views.adapters.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.we.HealthRecords;

/**
 * 健康档案
 */
public class HealthRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setData is called with a non-null result; every read of it below checks for
     * null except in getItem, getView and addData.
     */
    private HealthRecords data;
    private OnDataShowListener onDataShowListener;

    public HealthRecordAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null result is ignored, so the previous data stays on screen. onShow(true) is sent when
     * items are null or empty, and onShow(false) when there is at least one item.
     */
    public void setData(HealthRecords result) {
        if (result != null) {
            this.data = result;
            notifyDataSetChanged();
            if (result.getItems() != null && result.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Appends into the list held from setData, so setData must have stored a result with a
     * non-null item list first. The incoming result's item list must also be non-null for addAll.
     */
    public void addData(HealthRecords result) {
        if (result != null) {
            this.data.getItems().addAll(result.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Stays 0 until data with a non-null item list has been set, so the list shows no rows
        // before setData.
        int count = 0;
        if (data != null && data.getItems() != null) {
            count = data.getItems().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return data.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated with a null parent and gets its holder stored as the tag. A
        // recycled row already carries its holder, so the views are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_past_case_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        HealthRecords.ItemsEntity itemsEntity = data.getItems().get(position);
        if (itemsEntity != null) {
            HealthRecords.ItemsEntity.MedicalRecordsEntity recordsEntity = itemsEntity.getMedicalRecords();
            if (recordsEntity != null) {
                // createTime must have at least 10 characters in a "YYYY-MM-DD..." shape:
                // characters 5 to 9, "MM-DD", are shown as "MM/DD", and characters 0 to 3 are
                // shown as the year.
                holder.date.setText(recordsEntity.getCreateTime().substring(5, 10).replace("-", "/"));
                holder.year.setText(recordsEntity.getCreateTime().substring(0, 4));
                // The patient is read without a null check, so every record that has medical
                // records is expected to carry a patient.
                holder.name.setText(recordsEntity.getPatient().getName());
                HealthRecords.ItemsEntity.MedicalRecordsEntity.DoctorEntity doctorEntity = recordsEntity.getDoctor();
                if (doctorEntity != null) {
                    holder.doctorName.setText(doctorEntity.getName());
                    holder.duty.setText(doctorEntity.getPositionDesc());
                } else {
                    // Clearing both fields matters because a recycled row would otherwise still
                    // show the previous record's doctor.
                    holder.doctorName.setText("");
                    holder.duty.setText("");
                }
            }
        }
        // Striping depends on the total count. With 4 rows, positions 0 to 3 are gray, white,
        // gray, white. With 5 rows, they are white, gray, white, gray, white. Either way the last
        // row is white.
        if (getCount() % 2 == 0) {
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.gray_item_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.white_item_selector);
            }
        } else {
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.white_item_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.gray_item_selector);
            }
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through HealthRecordAdapter$ViewHolder$$ViewBinder,
     * which requires all five ids to exist in view_past_case_list.
     */
    static class ViewHolder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.year)
        TextView year;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.doctor_name)
        TextView doctorName;
        @Bind(R.id.duty)
        TextView duty;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
