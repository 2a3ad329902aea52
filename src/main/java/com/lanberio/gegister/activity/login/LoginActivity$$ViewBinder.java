/*
 * Connects LoginActivity's account field, password field, login button, and its register and
 * forgot-password links by resource id, then nulls them in unbind. The view with id password goes
 * into et_Password, so here the field name and the id differ. findRequiredView fails with the
 * quoted description if an id is missing from source.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class LoginActivity$$ViewBinder<T extends com.lanberio.gegister.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'et_Password'");
    target.et_Password = finder.castView(view, R.id.password, "field 'et_Password'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.login_register_btn, "field 'loginRegisterBtn'");
    target.loginRegisterBtn = finder.castView(view, R.id.login_register_btn, "field 'loginRegisterBtn'");
    view = finder.findRequiredView(source, R.id.login_foundpw_btn, "field 'loginFoundpwBtn'");
    target.loginFoundpwBtn = finder.castView(view, R.id.login_foundpw_btn, "field 'loginFoundpwBtn'");
  }

  @Override
  public void unbind(T target) {
    target.email = null;
    target.et_Password = null;
    target.login = null;
    target.loginRegisterBtn = null;
    target.loginFoundpwBtn = null;
  }
}
