/*
 * Backs a list of evaluations kept in one Evaluation object. setData replaces it and tells the
 * OnDataShowListener whether it is empty, addData appends another page, and both call
 * notifyDataSetChanged. getView recycles rows through a tagged ViewHolder. It shows the doctor's
 * photo, name, position, workplace, field and an availability badge, then the evaluation text and
 * the patient and visit time of the linked order. Tapping a row opens DoctorStudioActivity for
 * that doctor.
 */
package com.lanberio.gegister.views.adapters.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.register.DoctorStudioActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.we.Evaluation;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>
 * 描述: 评价
 */
public class EvaluationListAdapter extends BaseAdapter {

    private Context context;
    private Evaluation evaluation;
    private LayoutInflater inflater;
    private OnDataShowListener onDataShowListener;
    /**
     * Built once from the doctor_pic resource by ImageOptions, then passed to every head image
     * load.
     */
    private DisplayImageOptions imageOptions;

    public EvaluationListAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        this.inflater = LayoutInflater.from(context);
        imageOptions = ImageOptions.getDisplayImageOptions(R.drawable.doctor_pic);
    }

    /**
     * A null argument is ignored. Otherwise the data set is swapped and the listener is told true
     * for a null or empty item list, false otherwise.
     */
    public void setData(Evaluation evaluation) {
        if (evaluation != null) {
            this.evaluation = evaluation;
            notifyDataSetChanged();
            if (evaluation.getItems() != null && evaluation.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Needs a prior setData with a non-null item list. The incoming items are appended at the end.
     */
    public void addData(Evaluation evaluation) {
        if (evaluation != null) {
            this.evaluation.getItems().addAll(evaluation.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (evaluation != null && evaluation.getItems() != null) {
            return evaluation.getItems().size();
        }
        return 0;
    }

    /**
     * Returns null for every position; getView reads items directly from the stored data set.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_eva_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Evaluation.ItemsEntity itemsEntity = this.evaluation.getItems().get(position);
        // A null item leaves the recycled row exactly as it was, including its click listener.
        if (itemsEntity != null) {
            final Evaluation.ItemsEntity.DoctorEntity doctorEntity = itemsEntity.getDoctor();
            if (doctorEntity != null) {
                Evaluation.ItemsEntity.DoctorEntity.HeadEntity headEntity = doctorEntity.getHead();
                if (headEntity != null) {
                    ImageLoader.getInstance().displayImage(Urls.BASICURL + headEntity.getAbsolutePath(), holder.viewEvaPic, imageOptions);
                } else {
                    holder.viewEvaPic.setImageResource(R.drawable.doctor_pic);
                }
                holder.evaListName.setText(doctorEntity.getName());
                holder.evaListDuty.setText(doctorEntity.getPositionDesc());
                holder.evaListHospital.setText(doctorEntity.getFirstWorkPoint());
                holder.evaListGood.setText(doctorEntity.getExpertField());

                // A positive remaining count shows the green 有号 badge, and zero or a negative
                // count shows the gray 约满 badge.
                if (doctorEntity.getRestRegNum() > 0) {
                    holder.evaListType.setBackgroundResource(R.drawable.green_round_color);
                    holder.evaListType.setText("有号");
                } else {
                    holder.evaListType.setText("约满");
                    holder.evaListType.setBackgroundResource(R.drawable.gray_round_color);
                }

            } else {
                // Blanking each field keeps a recycled row from showing the previous doctor. The
                // badge background is left as it was.
                holder.viewEvaPic.setImageResource(R.drawable.doctor_pic);
                holder.evaListName.setText("");
                holder.evaListDuty.setText("");
                holder.evaListHospital.setText("");
                holder.evaListGood.setText("");
                holder.evaListType.setText("");
            }
            holder.eva.setText(itemsEntity.getContent());

            Evaluation.ItemsEntity.RegistrationOrderEntity registrationOrderEntity = itemsEntity.getRegistrationOrder();
            if (registrationOrderEntity != null) {
                holder.name.setText(registrationOrderEntity.getPatientName() + "：");
                // Shows the first ten characters of the order time and the first five of the
                // period time. Either string being shorter throws.
                holder.time.setText(registrationOrderEntity.getTime().substring(0, 10) + " " + registrationOrderEntity.getPeriodTime().substring(0, 5));
            } else {
                holder.name.setText("");
                holder.time.setText("");
            }
            // Each bind sets a new listener that replaces the previous one. It captures this row's
            // doctor and does nothing when the doctor is null. Because context is cast to
            // Activity, the adapter must be created with an Activity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (doctorEntity != null) {
                        DoctorStudioActivity.onShow((Activity) context,doctorEntity.getId());
                    }
                }
            });
        }


        return view;
    }

    /**
     * Holds the ten views of one row. The constructor has ButterKnife fill them through the
     * matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.view_eva_pic)
        ImageView viewEvaPic;
        @Bind(R.id.eva_list_name)
        TextView evaListName;
        @Bind(R.id.eva_list_type)
        TextView evaListType;
        @Bind(R.id.eva_list_duty)
        TextView evaListDuty;
        @Bind(R.id.eva_list_hospital)
        TextView evaListHospital;
        @Bind(R.id.eva_list_good)
        TextView evaListGood;
        @Bind(R.id.eva_list_money)
        TextView evaListMoney;
        @Bind(R.id.eva)
        TextView eva;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.eva_list_time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
