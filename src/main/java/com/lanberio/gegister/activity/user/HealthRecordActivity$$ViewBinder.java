/*
 * Wires HealthRecordActivity's views: bind finds the health_list pull-to-refresh list and the
 * no-data image by id, failing when either is missing, casts them and stores them in the target;
 * unbind sets both fields back to null.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HealthRecordActivity$$ViewBinder<T extends HealthRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.health_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.health_list, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
