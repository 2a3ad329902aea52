/*
 * Copies the view with id content from the source into the activity's content field, failing
 * through ButterKnife if that view is missing, and sets the field back to null on unbind.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class AboutUsActivity$$ViewBinder<T extends com.lanberio.gegister.activity.user.AboutUsActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
