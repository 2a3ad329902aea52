/*
 * Looks up each of the five row views by id in the source view, casts it to the holder's field
 * type and stores it in the matching field on the holder. The unbind method sets all five fields
 * back to null.
 */
package com.lanberio.gegister.views.adapters.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class HealthRecordAdapter$ViewHolder$$ViewBinder<T extends HealthRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and the quoted
    // field text names the field in that error.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.duty, "field 'duty'");
    target.duty = finder.castView(view, R.id.duty, "field 'duty'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.year = null;
    target.name = null;
    target.doctorName = null;
    target.duty = null;
  }
}
