/*
 * Connects HealthActivity's four annotated view fields to views in its layout and disconnects them
 * again. bind looks up each view by its resource id and casts it into the field. unbind sets each
 * field back to null.
 */
package com.lanberio.gegister.activity.health;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class HealthActivity$$ViewBinder<T extends HealthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source. The quoted field name describes
    // the missing field in that failure.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.arititle, "field 'arititle'");
    target.arititle = finder.castView(view, R.id.arititle, "field 'arititle'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.WebView, "field 'WebView'");
    target.WebView = finder.castView(view, R.id.WebView, "field 'WebView'");
  }

  /**
   * Once unbind has run, touching any of the four fields gives null, so it must follow the last
   * use of the views.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.arititle = null;
    target.pic = null;
    target.WebView = null;
  }
}
