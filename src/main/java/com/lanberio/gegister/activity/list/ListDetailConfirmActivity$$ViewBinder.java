/*
 * Connects ListDetailConfirmActivity's confirm button and six text views to their layout views by
 * id, and clears them on unbind. Each lookup uses findRequiredView, which fails with the quoted
 * field description when an id is absent. castView then converts the view to the field's declared
 * type.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ListDetailConfirmActivity$$ViewBinder<T extends ListDetailConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All seven ids must be present in activity_list_detail_confirm, since each one is required; a
    // single missing id stops binding for the whole screen.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.painet_name, "field 'painetName'");
    target.painetName = finder.castView(view, R.id.painet_name, "field 'painetName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.visit_list, "field 'visitList'");
    target.visitList = finder.castView(view, R.id.visit_list, "field 'visitList'");
    view = finder.findRequiredView(source, R.id.visit_list_num, "field 'visitListNum'");
    target.visitListNum = finder.castView(view, R.id.visit_list_num, "field 'visitListNum'");
    view = finder.findRequiredView(source, R.id.visit_list_advice, "field 'visitListAdvice'");
    target.visitListAdvice = finder.castView(view, R.id.visit_list_advice, "field 'visitListAdvice'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls all seven fields so the activity no longer holds its views. Any later use of
    // them throws a NullPointerException.
    target.btnOk = null;
    target.painetName = null;
    target.time = null;
    target.doctorName = null;
    target.visitList = null;
    target.visitListNum = null;
    target.visitListAdvice = null;
  }
}
