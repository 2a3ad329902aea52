/*
 * Binds MedicineListActivity's pull-to-refresh list and its empty-data image by id, and nulls both
 * on unbind. Each lookup fails with an error naming the field if its id is missing. Both views
 * must be bound before the activity's initView uses them.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class MedicineListActivity$$ViewBinder<T extends MedicineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medicine_mylist, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.medicine_mylist, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
