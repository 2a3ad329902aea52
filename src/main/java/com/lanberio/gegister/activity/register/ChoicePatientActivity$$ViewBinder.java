/*
 * Looks up the patient screen's confirm button and swipe-menu list from source by id and stores
 * them in the target's fields. Each lookup fails if its view is absent. unbind clears both fields
 * so the target stops holding the views.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;

public class ChoicePatientActivity$$ViewBinder<T extends ChoicePatientActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a failed lookup or cast reports which field
        // it was for.
        view = finder.findRequiredView(source, R.id.patient_ok, "field 'patientOk'");
        target.patientOk = finder.castView(view, R.id.patient_ok, "field 'patientOk'");
        view = finder.findRequiredView(source, R.id.patient_list, "field 'patientList'");
        target.patientList = finder.castView(view, R.id.patient_list, "field 'patientList'");
    }

    @Override
    public void unbind(T target) {
        target.patientOk = null;
        target.patientList = null;
    }
}
