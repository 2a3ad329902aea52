/*
 * Connects the six view fields of RegisterActivity to views in its layout. bind looks up each view
 * by its R.id with ButterKnife's Finder and casts it to the field's type, and unbind sets every
 * field back to null. findRequiredView fails with the quoted field description when an id is
 * missing from the layout, so any new field needs both an @Bind in the activity and a matching
 * view in the layout.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanberio.gegister.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Called from ButterKnife.bind(this) in RegisterActivity.onCreate after setContentView, because
   * the views must already exist when they are looked up.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_name, "field 'registerName'");
    target.registerName = finder.castView(view, R.id.register_name, "field 'registerName'");
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode'");
    target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
    view = finder.findRequiredView(source, R.id.register_submit, "field 'registerSubmit'");
    target.registerSubmit = finder.castView(view, R.id.register_submit, "field 'registerSubmit'");
    view = finder.findRequiredView(source, R.id.register_check, "field 'registerCheck'");
    target.registerCheck = finder.castView(view, R.id.register_check, "field 'registerCheck'");
    view = finder.findRequiredView(source, R.id.register_agree, "field 'registerAgree'");
    target.registerAgree = finder.castView(view, R.id.register_agree, "field 'registerAgree'");
  }

  /**
   * Releases the view references so the activity's views are not held once unbound.
   */
  @Override public void unbind(T target) {
    target.registerName = null;
    target.registerGetcode = null;
    target.registerCode = null;
    target.registerSubmit = null;
    target.registerCheck = null;
    target.registerAgree = null;
  }
}
