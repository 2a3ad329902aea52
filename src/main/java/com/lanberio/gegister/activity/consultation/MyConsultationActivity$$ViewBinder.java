/*
 * Attaches the thirteen widget fields of MyConsultationActivity to the views in its layout, and
 * later releases them. bind looks up each id in source with findRequiredView and casts the result
 * to the field's type with castView. unbind clears the same fields. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id must already be in the inflated
 * layout when bind runs.
 */
package com.lanberio.gegister.activity.consultation;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class MyConsultationActivity$$ViewBinder<T extends MyConsultationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted field description if the id
   * is absent from source, then castView converts the found View to the declared field type. The
   * field is never simply left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consultation_cancel, "field 'consultationCancel'");
    target.consultationCancel = finder.castView(view, R.id.consultation_cancel, "field 'consultationCancel'");
    view = finder.findRequiredView(source, R.id.consultation_ok, "field 'consultationOk'");
    target.consultationOk = finder.castView(view, R.id.consultation_ok, "field 'consultationOk'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.sn_number, "field 'snNumber'");
    target.snNumber = finder.castView(view, R.id.sn_number, "field 'snNumber'");
    view = finder.findRequiredView(source, R.id.paymentStatus, "field 'paymentStatus'");
    target.paymentStatus = finder.castView(view, R.id.paymentStatus, "field 'paymentStatus'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // The lowercase id tell maps to the capitalised field Tell. The quoted description repeats the
    // field name exactly, so lookup failures name 'Tell'.
    view = finder.findRequiredView(source, R.id.tell, "field 'Tell'");
    target.Tell = finder.castView(view, R.id.tell, "field 'Tell'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.consultation, "field 'consultation'");
    target.consultation = finder.castView(view, R.id.consultation, "field 'consultation'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds its views.
   * After this call any access to these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.consultationCancel = null;
    target.consultationOk = null;
    target.payLayout = null;
    target.doctorName = null;
    target.money = null;
    target.name = null;
    target.phone = null;
    target.snNumber = null;
    target.paymentStatus = null;
    target.time = null;
    target.Tell = null;
    target.tvHint = null;
    target.consultation = null;
  }
}
