/*
 * Connects the four views of the forgot-password screen to ForgetPdActivity. bind looks up each
 * view by resource id in source and casts it to the type of the matching field. unbind clears the
 * same fields, so the activity no longer holds the views.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ForgetPdActivity$$ViewBinder<T extends com.lanberio.gegister.activity.login.ForgetPdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_name, "field 'forgetName'");
    target.forgetName = finder.castView(view, R.id.forget_name, "field 'forgetName'");
    view = finder.findRequiredView(source, R.id.forget_getcode, "field 'forgetGetcode'");
    target.forgetGetcode = finder.castView(view, R.id.forget_getcode, "field 'forgetGetcode'");
    view = finder.findRequiredView(source, R.id.forget_code, "field 'forgetCode'");
    target.forgetCode = finder.castView(view, R.id.forget_code, "field 'forgetCode'");
    view = finder.findRequiredView(source, R.id.forget_submit, "field 'forgetSubmit'");
    target.forgetSubmit = finder.castView(view, R.id.forget_submit, "field 'forgetSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.forgetName = null;
    target.forgetGetcode = null;
    target.forgetCode = null;
    target.forgetSubmit = null;
  }
}
