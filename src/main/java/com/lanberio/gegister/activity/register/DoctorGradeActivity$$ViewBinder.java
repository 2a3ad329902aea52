/*
 * Binds DoctorGradeActivity's list field to the R.id.list view in source, throwing if that view is
 * missing or is not a ListView; unbind clears the field again.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;

import com.lanberio.gegister.R;

public class DoctorGradeActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.DoctorGradeActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override 
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override 
    public void unbind(T target) {

        target.list = null;
    }
}
