/*
 * Wires the eleven TextView fields of HealthRecordDetailActivity to their layout views and clears
 * them again. ButterKnife.bind on the activity reaches bind, so it must run before any of these
 * fields is read.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class HealthRecordDetailActivity$$ViewBinder<T extends HealthRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps finds the view by id in source, then casts it to the field's type and
   * stores it on the target. The lookup fails with an error naming the quoted field if that id is
   * missing from the layout. Each lookup is independent of the others, so their order does not
   * matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.duty, "field 'duty'");
    target.duty = finder.castView(view, R.id.duty, "field 'duty'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.case_pase, "field 'casePase'");
    target.casePase = finder.castView(view, R.id.case_pase, "field 'casePase'");
    view = finder.findRequiredView(source, R.id.diagnosis, "field 'diagnosis'");
    target.diagnosis = finder.castView(view, R.id.diagnosis, "field 'diagnosis'");
    view = finder.findRequiredView(source, R.id.disease_type, "field 'diseaseType'");
    target.diseaseType = finder.castView(view, R.id.disease_type, "field 'diseaseType'");
    view = finder.findRequiredView(source, R.id.drugs, "field 'drugs'");
    target.drugs = finder.castView(view, R.id.drugs, "field 'drugs'");
    view = finder.findRequiredView(source, R.id.case_doctor, "field 'caseDoctor'");
    target.caseDoctor = finder.castView(view, R.id.case_doctor, "field 'caseDoctor'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
  }

  /**
   * Drops every view reference that bind set, so the target no longer holds the views; reading any
   * of these fields afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.doctorName = null;
    target.duty = null;
    target.name = null;
    target.age = null;
    target.casePase = null;
    target.diagnosis = null;
    target.diseaseType = null;
    target.drugs = null;
    target.caseDoctor = null;
    target.num = null;
  }
}
