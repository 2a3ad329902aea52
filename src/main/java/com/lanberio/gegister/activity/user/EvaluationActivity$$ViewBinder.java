/*
 * Fills the activity's comment edit text and OK button from the views with ids evl_edit and
 * evl_ok, both required so that binding fails if the layout lacks either one, and nulls both on
 * unbind.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class EvaluationActivity$$ViewBinder<T extends com.lanberio.gegister.activity.user.EvaluationActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evl_edit, "field 'evlEdit'");
    target.evlEdit = finder.castView(view, R.id.evl_edit, "field 'evlEdit'");
    view = finder.findRequiredView(source, R.id.evl_ok, "field 'evlOk'");
    target.evlOk = finder.castView(view, R.id.evl_ok, "field 'evlOk'");
  }

  @Override public void unbind(T target) {
    target.evlEdit = null;
    target.evlOk = null;
  }
}
