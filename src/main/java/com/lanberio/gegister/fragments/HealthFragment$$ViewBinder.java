/*
 * Fills and clears the two view fields of a HealthFragment. bind finds the list and the title bar
 * by id as required views and casts them to the field types. unbind sets both back to null so the
 * views are not kept after the view is gone.
 */
package com.lanberio.gegister.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HealthFragment$$ViewBinder<T extends com.lanberio.gegister.fragments.HealthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.health_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.health_list, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.title = null;
  }
}
