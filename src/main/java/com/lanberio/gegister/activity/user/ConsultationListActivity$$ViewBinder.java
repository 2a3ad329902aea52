/*
 * Fills the activity's pull-to-refresh list and no-data image fields from the views with ids
 * consultation_mylist and nodata_img, both required, and nulls both fields on unbind.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ConsultationListActivity$$ViewBinder<T extends com.lanberio.gegister.activity.user.ConsultationListActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consultation_mylist, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.consultation_mylist, "field 'pullToRefreshListView'");
    // The no-data image is later shown or hidden by the adapter callback that the activity sets up
    // in initView.
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
