/*
 * Connects FoundActivity's two text fields and its check button by resource id, and nulls them
 * again in unbind. Every id must exist in source, or findRequiredView fails with the quoted field
 * description.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class FoundActivity$$ViewBinder<T extends com.lanberio.gegister.activity.login.FoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.found_nane, "field 'foundNane'");
    target.foundNane = finder.castView(view, R.id.found_nane, "field 'foundNane'");
    view = finder.findRequiredView(source, R.id.found_password, "field 'foundPassword'");
    target.foundPassword = finder.castView(view, R.id.found_password, "field 'foundPassword'");
    view = finder.findRequiredView(source, R.id.found_check, "field 'foundCheck'");
    target.foundCheck = finder.castView(view, R.id.found_check, "field 'foundCheck'");
  }

  @Override
  public void unbind(T target) {
    target.foundNane = null;
    target.foundPassword = null;
    target.foundCheck = null;
  }
}
