/*
 * Backs a ListView of prescription entries held in a Prescript object. setData replaces the list
 * and reports emptiness to the listener, addData appends a further batch, and removeLine deletes
 * an entry by id. getView fills each recycled row with the patient name, creation time and an
 * order-status label and color. It also stores the entry and its status on the name view's tags so
 * they can be read back from the row.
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
import com.lanberio.gegister.models.list.Prescript;

/**
 * 我的订单
 */
public class MedicineListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Prescript prescript;
    private OnDataShowListener onDataShowListener;

    public MedicineListAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null result is ignored. Otherwise the listener gets onShow(true) when items are null or
     * empty, and onShow(false) when there is at least one item.
     */
    public void setData(Prescript result) {
        if (result != null) {
            this.prescript = result;
            notifyDataSetChanged();
            if (result.getItems() != null && result.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Requires an earlier setData with a non-null item list, because the new items are appended
     * onto that list.
     */
    public void addData(Prescript result) {
        if (result != null) {
            this.prescript.getItems().addAll(result.getItems());
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first entry whose id equals the argument, then stops. Every entry's id must
     * be non-null for equals to be called. notifyDataSetChanged runs even when no id matched.
     */
    public void removeLine(String id) {
        if (prescript != null) {
            for (int i = 0; i < prescript.getItems().size(); i++) {
                Prescript.ItemsEntity entity = prescript.getItems().get(i);
                if (entity.getId().equals(id)) {
                    prescript.getItems().remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (prescript != null && prescript.getItems() != null) {
            count = prescript.getItems().size();
        }
        return count;
    }

    /**
     * Always returns null and getItemId always returns 0, so row data is reached through the tags
     * set in getView instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_medicine_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The patient's name goes into the medicineName view, and a missing patient blanks it so a
        // recycled row shows nothing stale there.
        Prescript.ItemsEntity itemsEntity = prescript.getItems().get(position);
        if (itemsEntity != null) {
            Prescript.ItemsEntity.PatientEntity patientEntity = itemsEntity.getPatient();
            if (patientEntity != null) {
                holder.medicineName.setText(patientEntity.getName());
            } else {
                holder.medicineName.setText("");
            }
            holder.medicineTime.setText(itemsEntity.getCreateTime());
            Prescript.ItemsEntity.MedicineOrderEntity orderEntity = itemsEntity.getMedicineOrder();
            // Stays 0 when the entry has no medicine order, and that 0 is what ends up in the
            // second tag.
            int status = 0;
            if (orderEntity == null) {
                holder.medicineType.setText("待处理");
                holder.medicineType.setTextColor(context.getResources().getColor(R.color.pink));
            } else {
                status = orderEntity.getFullStatus();
                // Statuses 1 to 4 get pink labels and 5 gets a green one. A value outside 1 to 5
                // matches no case, so neither the label text nor its color is set.
                switch (status) {
                    case 1:
                        holder.medicineType.setText("待支付");
                        holder.medicineType.setTextColor(context.getResources().getColor(R.color.pink));
                        break;
                    case 2:
                        holder.medicineType.setText("已确认");
                        holder.medicineType.setTextColor(context.getResources().getColor(R.color.pink));
                        break;
                    case 3:
                        holder.medicineType.setText("配药中");
                        holder.medicineType.setTextColor(context.getResources().getColor(R.color.pink));
                        break;
                    case 4:
                        holder.medicineType.setText("已发货");
                        holder.medicineType.setTextColor(context.getResources().getColor(R.color.pink));
                        break;
                    case 5:
                        holder.medicineType.setText("已完成");
                        holder.medicineType.setTextColor(context.getResources().getColor(R.color.green));
                        break;
                }
            }
            // The row's entry and its status number are attached to the name view under two tag
            // ids, so they can be read back from the view later.
            holder.medicineName.setTag(R.id.tag_first, itemsEntity);
            holder.medicineName.setTag(R.id.tag_second, status);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.medicine_type)
        TextView medicineType;
        @Bind(R.id.medicine_name)
        TextView medicineName;
        @Bind(R.id.medicine_time)
        TextView medicineTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
