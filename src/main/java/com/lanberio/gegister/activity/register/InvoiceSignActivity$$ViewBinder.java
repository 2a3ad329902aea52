/*
 * ButterKnife binder that fills the thirteen view fields of InvoiceSignActivity from the given
 * source and sets each of them back to null on unbind. Every lookup goes through findRequiredView,
 * so a layout that lacks any of these ids makes binding fail, with the quoted field name in the
 * error message. castView then casts each view to the field's declared type.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.ListViewForScrollView;

public class InvoiceSignActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.InvoiceSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tell_phone, "field 'tellPhone'");
    target.tellPhone = finder.castView(view, R.id.tell_phone, "field 'tellPhone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'addressDetail'");
    target.addressDetail = finder.castView(view, R.id.address_detail, "field 'addressDetail'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.invoice_title, "field 'invoiceTitle'");
    target.invoiceTitle = finder.castView(view, R.id.invoice_title, "field 'invoiceTitle'");
    // address_layout is bound here, and the activity also registers its click listener through
    // findViewById on the same id.
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.invoice_content, "field 'invoiceContent'");
    target.invoiceContent = finder.castView(view, R.id.invoice_content, "field 'invoiceContent'");
    // rightArrow is declared as an ImageView, so the layout's right_arrow view must be an
    // ImageView or a subclass for this cast to succeed.
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'");
    target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'");
    // The field and id keep the invice spelling; the lookup uses R.id.invice_list, so the layout
    // must define exactly that id.
    view = finder.findRequiredView(source, R.id.invice_list, "field 'inviceList'");
    target.inviceList = finder.castView(view, R.id.invice_list, "field 'inviceList'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  /**
   * Unbind clears the same fields that bind set, so the activity keeps no references to its views
   * afterwards; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.tellPhone = null;
    target.address = null;
    target.addressDetail = null;
    target.account = null;
    target.btnOk = null;
    target.invoiceTitle = null;
    target.addressLayout = null;
    target.invoiceContent = null;
    target.rightArrow = null;
    target.invoiceLayout = null;
    target.inviceList = null;
    target.tvHint = null;
  }
}
