/*
 * Connects the ten widget fields of AddPatientActivity to views in its inflated layout for Butter
 * Knife. ButterKnife.bind calls bind, which looks up each id through the Finder and casts the view
 * to the field's declared type. unbind clears the same fields again, so a field is only usable
 * between the two calls.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class AddPatientActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.AddPatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so binding
    // stops at the first missing view rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.patient_add, "field 'patientAdd'");
    target.patientAdd = finder.castView(view, R.id.patient_add, "field 'patientAdd'");
    view = finder.findRequiredView(source, R.id.add_name, "field 'addName'");
    target.addName = finder.castView(view, R.id.add_name, "field 'addName'");
    view = finder.findRequiredView(source, R.id.add_age, "field 'addAge'");
    target.addAge = finder.castView(view, R.id.add_age, "field 'addAge'");
    view = finder.findRequiredView(source, R.id.add_number, "field 'addNumber'");
    target.addNumber = finder.castView(view, R.id.add_number, "field 'addNumber'");
    view = finder.findRequiredView(source, R.id.add_certificates, "field 'addCertificates'");
    target.addCertificates = finder.castView(view, R.id.add_certificates, "field 'addCertificates'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.patient_del, "field 'patientDel'");
    target.patientDel = finder.castView(view, R.id.patient_del, "field 'patientDel'");
    view = finder.findRequiredView(source, R.id.sex_man, "field 'sexMan'");
    target.sexMan = finder.castView(view, R.id.sex_man, "field 'sexMan'");
    view = finder.findRequiredView(source, R.id.sex_woman, "field 'sexWoman'");
    target.sexWoman = finder.castView(view, R.id.sex_woman, "field 'sexWoman'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference lets the views of a torn-down layout be released; the fields must
    // not be read after this.
    target.patientAdd = null;
    target.addName = null;
    target.addAge = null;
    target.addNumber = null;
    target.addCertificates = null;
    target.addAddress = null;
    target.check = null;
    target.patientDel = null;
    target.sexMan = null;
    target.sexWoman = null;
  }
}
