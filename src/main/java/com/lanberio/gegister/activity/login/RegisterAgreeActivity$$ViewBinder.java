/*
 * Connects RegisterAgreeActivity's content TextView to R.id.content through ButterKnife's Finder
 * and clears it on unbind.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanberio.gegister.R;

public class RegisterAgreeActivity$$ViewBinder<T extends RegisterAgreeActivity> implements ViewBinder<T> {
  /**
   * Fails with the quoted field description if R.id.content is missing from the layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
