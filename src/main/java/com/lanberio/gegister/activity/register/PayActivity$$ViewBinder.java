/*
 * Binds three views of the pay screen into a PayActivity's fields and clears them again, so the
 * same fields are set by bind and reset to null by unbind.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class PayActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // failure; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.pay_btn_ok, "field 'payBtnOk'");
    target.payBtnOk = finder.castView(view, R.id.pay_btn_ok, "field 'payBtnOk'");
    view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.all_money, "field 'allMoney'");
  }

  @Override public void unbind(T target) {
    target.radiogroup = null;
    target.payBtnOk = null;
    target.allMoney = null;
  }
}
