/*
 * Backs a list of consultations kept in one Consultion object. setData replaces it, addData
 * extends it and removeLine trims one item by id, each followed by notifyDataSetChanged. setData
 * also reports emptiness to the OnDataShowListener, passing true when there are no items. getView
 * recycles rows through a tagged ViewHolder and fills in doctor, patient, description, time and
 * status text.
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
import com.lanberio.gegister.models.we.Consultion;

public class ConsultationListAdapter extends BaseAdapter {

    private Context context;
    private Consultion consultion;
    private LayoutInflater inflater;
    private OnDataShowListener onDataShowListener;

    public ConsultationListAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored. Otherwise the data set is swapped and the listener is told true
     * for a null or empty item list, false otherwise.
     */
    public void setData(Consultion consultion) {
        if (consultion != null) {
            this.consultion = consultion;
            notifyDataSetChanged();
            if (consultion.getItems() != null && consultion.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Requires setData to have stored a data set with a non-null item list first. The new items go
     * at the end.
     */
    public void addData(Consultion consultion) {
        if (consultion != null) {
            this.consultion.getItems().addAll(consultion.getItems());
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first item whose non-null id equals the argument, then redraws even if
     * nothing matched.
     */
    public void removeLine(String id) {
        if (this.consultion != null) {
            for (int i = 0; i < consultion.getItems().size(); i++) {
                if (consultion.getItems().get(i).getId().equals(id)) {
                    consultion.getItems().remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (this.consultion != null && this.consultion.getItems() != null) {
            return consultion.getItems().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // The index must be below getCount.
        return consultion.getItems().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_myconsultation_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Consultion.ItemsEntity itemsEntity = this.consultion.getItems().get(i);
        Consultion.ItemsEntity.DoctorEntity doctor = itemsEntity.getDoctor();
        holder.name.setText(doctor.getName());
        holder.duty.setText(doctor.getPositionDesc());
        holder.content.setText(itemsEntity.getDescription());
        holder.time.setText(itemsEntity.getCreateTime());
        // The time view carries the item id, its status and the doctor name under three tag keys,
        // for code that holds the row's views.
        holder.time.setTag(R.id.tag_first, itemsEntity.getId());
        holder.consultName.setText("姓名：" + itemsEntity.getPatientName());
        holder.type.setText(itemsEntity.getFullStatusName());
        holder.time.setTag(R.id.tag_second, itemsEntity.getFullStatus());
        holder.time.setTag(R.id.tag_three, doctor.getName());
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.duty)
        TextView duty;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.consult_name)
        TextView consultName;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
