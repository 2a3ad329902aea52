/*
 * Connects DoctorListActivity's pull-to-refresh list and no-data image to their layout views
 * through ButterKnife. bind looks each one up by id as a required view and casts it into the
 * field, and unbind sets both fields back to null.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DoctorListActivity$$ViewBinder<T extends DoctorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_listView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.ad_listView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  /**
   * Runs when ButterKnife unbinds the activity; afterwards the activity holds no reference to
   * either view.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
