/*
 * Binds the default marker, name, sex, age and arrow views of a patient row to
 * PatientListAdapter.ViewHolder, and clears them on unbind. Each view is looked up by id through
 * the ButterKnife finder and cast to its field's type, with rightArrow cast to a LinearLayout and
 * the rest to TextViews.
 */
package com.lanberio.gegister.views.adapters.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class PatientListAdapter$ViewHolder$$ViewBinder<T extends com.lanberio.gegister.views.adapters.register.PatientListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes a row layout without any of the five ids fail at bind time. The quoted
   * field name only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.defaults, "field 'defaults'");
    target.defaults = finder.castView(view, R.id.defaults, "field 'defaults'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
  }

  /**
   * Nulls exactly the five fields that bind assigns, so the holder no longer refers to the row
   * views.
   */
  @Override public void unbind(T target) {
    target.defaults = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.rightArrow = null;
  }
}
