/*
 * Fills the time and money views of ChoiceDataAdapter.ViewHolder by id, failing with the field's
 * name if either id is missing from the row; unbind sets both fields back to null.
 */
package com.lanberio.gegister.views.adapters.register;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ChoiceDataAdapter$ViewHolder$$ViewBinder<T extends ChoiceDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.money = null;
  }
}
