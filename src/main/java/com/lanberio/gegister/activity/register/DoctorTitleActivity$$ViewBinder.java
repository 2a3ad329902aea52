/*
 * ButterKnife binder that looks up the list view in the inflated layout and assigns it to the
 * activity's list field on bind, then clears that field on unbind.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class DoctorTitleActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.DoctorTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
