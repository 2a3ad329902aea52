/*
 * Connects RegisterSubmitActivity's two password fields and its submit button to the layout
 * through ButterKnife's Finder. unbind clears all three. findRequiredView fails with the quoted
 * field description when an id is missing, so the layout must provide rg_submit_nane,
 * rg_submit_password and rg_submit_check.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanberio.gegister.R;

public class RegisterSubmitActivity$$ViewBinder<T extends RegisterSubmitActivity> implements ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in onCreate, after setContentView and before getIntentData,
   * which relies on rgSubmitCheck.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_submit_nane, "field 'rgSubmitNane'");
    target.rgSubmitNane = finder.castView(view, R.id.rg_submit_nane, "field 'rgSubmitNane'");
    view = finder.findRequiredView(source, R.id.rg_submit_password, "field 'rgSubmitPassword'");
    target.rgSubmitPassword = finder.castView(view, R.id.rg_submit_password, "field 'rgSubmitPassword'");
    view = finder.findRequiredView(source, R.id.rg_submit_check, "field 'rgSubmitCheck'");
    target.rgSubmitCheck = finder.castView(view, R.id.rg_submit_check, "field 'rgSubmitCheck'");
  }

  /**
   * Drops the view references when the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.rgSubmitNane = null;
    target.rgSubmitPassword = null;
    target.rgSubmitCheck = null;
  }
}
