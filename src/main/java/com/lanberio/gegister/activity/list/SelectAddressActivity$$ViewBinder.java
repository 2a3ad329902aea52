/*
 * Binds the single list view from the inflated layout into SelectAddressActivity's list field,
 * throwing when the id is missing or the view is not a ListView. unbind nulls that field.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
