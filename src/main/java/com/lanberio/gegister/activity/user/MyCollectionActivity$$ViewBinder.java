/*
 * Copies the collection screen's two views into the activity's fields. bind finds each view by id
 * as a required view and casts it to the field's type. unbind sets both fields back to null, so
 * the activity stops holding the views.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCollectionActivity$$ViewBinder<T extends com.lanberio.gegister.activity.user.MyCollectionActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_mylist, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.collection_mylist, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
