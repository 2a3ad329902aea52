/*
 * Backs the patient drop list: setData swaps in the patients and redraws, and getView reuses rows,
 * rebinding the name and the tag on every call so a recycled row always matches its position.
 */
package com.lanberio.gegister.views.adapters.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.we.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * The patients of the health-record drop list. Each row's R.id.name carries its Patient as tag.
 */
public class HealthPeopleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Patient> patients = new ArrayList<>();

    public HealthPeopleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Patient> patients) {
        // The caller's list is held by reference; null becomes an empty list, so the drop list
        // shows no rows rather than failing in getCount.
        this.patients = patients != null ? patients : new ArrayList<Patient>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_health_people_item, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        Patient patient = patients.get(position);
        name.setTag(patient);
        name.setText(patient.getName());
        return view;
    }
}
