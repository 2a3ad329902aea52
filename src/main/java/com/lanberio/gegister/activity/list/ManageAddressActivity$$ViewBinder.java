/*
 * Finds the one list view of a ManageAddressActivity by id and stores it in its list field; unbind
 * sets that field back to null.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ManageAddressActivity$$ViewBinder<T extends ManageAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
