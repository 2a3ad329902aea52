/*
 * Connects ConfirmationBookiActivity's eight view fields to the views in its inflated layout, and
 * releases them again. bind looks up each id in source through the ButterKnife Finder and casts
 * the view to the field's declared type. unbind clears the same fields, so bind must run before
 * any of them is read.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;

import com.lanberio.gegister.R;

public class ConfirmationBookiActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.ConfirmationBookiActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override 
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not of the field's type; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.cf_booki_ok, "field 'cfBookiOk'");
        target.cfBookiOk = finder.castView(view, R.id.cf_booki_ok, "field 'cfBookiOk'");
        
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        
        view = finder.findRequiredView(source, R.id.doctorName, "field 'doctorName'");
        target.doctorName = finder.castView(view, R.id.doctorName, "field 'doctorName'");
        
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        
        view = finder.findRequiredView(source, R.id.regfee, "field 'regfee'");
        target.regfee = finder.castView(view, R.id.regfee, "field 'regfee'");
        
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        
        // The field tv_numberTime is paired with the id numberTime, so the field name and the id
        // name need not match.
        view = finder.findRequiredView(source, R.id.numberTime, "field 'tv_numberTime'");
        target.tv_numberTime = finder.castView(view, R.id.numberTime, "field 'tv_numberTime'");
        
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    }

    @Override 
    public void unbind(T target) {

        // Setting every field to null drops the activity's references to its views.
        target.cfBookiOk = null;
        target.address = null;
        target.doctorName = null;
        target.time = null;
        target.regfee = null;
        target.name = null;
        target.tv_numberTime = null;
        target.tvHint = null;
    }
}
