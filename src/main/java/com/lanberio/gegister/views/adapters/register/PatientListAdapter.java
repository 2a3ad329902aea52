/*
 * Lists the patients who can be chosen for a visit and tracks one selected row. setData takes the
 * first patient marked default as the selection. A row tap moves the selection and redraws the
 * list, and in manage mode it also opens that patient for editing. getSelectPosition lets the
 * caller read the chosen row afterwards.
 */
package com.lanberio.gegister.views.adapters.register;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.register.AddPatientActivity;
import com.lanberio.gegister.models.we.Patient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 患者列表的就诊人员
 */
public class PatientListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Patient> userList;
    /**
     * The index of the selected row in userList; -1 means no row has been selected yet. getView
     * paints this row with the white background and every other row with the gray one.
     */
    private int selectPosition = -1;
    private boolean hasManage;//默认是没有进入管理
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    /**
     * When true, the edit arrow stays hidden even in manage mode.
     */
    private boolean hasRegGrcode;

    /**
     * Starts with an empty list, so getCount returns 0 until setData is called.
     */
    public PatientListAdapter(Context context, boolean hasManage,boolean hasRegGrcode) {
        this.context = context;
        this.hasManage = hasManage;
        this.hasRegGrcode = hasRegGrcode;
        inflater = LayoutInflater.from(context);
        userList = new ArrayList<>();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * The list is stored as given. The loop stops at the first patient whose isDefault is true:
     * for defaults at indexes 1 and 3, selectPosition becomes 1. A null list gives 0 rows.
     */
    public void setData(List<Patient> userList) {
        this.userList = userList;
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getIsDefault()) {
                    selectPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_patient_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Patient patient = userList.get(position);
        final String sex;
        // Only the exact value "female" shows "女"; any other value shows "男".
        if (patient.getSex().equals("female")) {
            sex = "女";
        } else {
            sex = "男";
        }
        holder.name.setText(patient.getName());
        holder.sex.setText(sex);
        holder.age.setText(String.valueOf(patient.getAge()) + "岁");
        // A new listener is set on every call, so a recycled row always acts on the patient it
        // currently shows. The tap stores the row's position and calls notifyDataSetChanged, which
        // repaints the old and new selected rows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                notifyDataSetChanged();
                if (hasManage) {
                    AddPatientActivity.onShow((Activity) context, patient);
                }
            }
        });

        if (patient.getIsDefault()) {
            holder.defaults.setVisibility(View.VISIBLE);
        } else {
            holder.defaults.setVisibility(View.GONE);
        }
        // Both branches set a background, so a recycled row never keeps another row's selection
        // color.
        if (position == selectPosition) {
            convertView.setBackgroundResource(R.drawable.white_item_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.gray_item_selector);
        }
        // The arrow is INVISIBLE, not GONE, when hidden, so it keeps its space and the row layout
        // does not shift between modes.
        if (hasManage && !hasRegGrcode) {
            holder.rightArrow.setVisibility(View.VISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.defaults)
        TextView defaults;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.sex)
        TextView sex;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.right_arrow)
        LinearLayout rightArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
