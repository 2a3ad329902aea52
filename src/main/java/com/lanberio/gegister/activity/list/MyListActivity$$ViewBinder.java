/*
 * Binds the views of a MyListActivity to its fields, so the activity doesn't have to call
 * findViewById for each one. bind looks up each view by its resource ID in the given source, casts
 * it to the field's declared type and stores it on the target. unbind clears the same 24 fields
 * afterwards. The field list in both methods must match the @Bind annotations in MyListActivity.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * T is bounded by MyListActivity so the binder can write directly to the activity's
 * package-private view fields; ButterKnife.bind(this) in the activity ends up calling bind on this
 * class.
 */
public class MyListActivity$$ViewBinder<T extends MyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the ID in source and fails with the
   * quoted field description if the layout lacks it, then castView converts the plain View to the
   * field's declared type. The description string appears only in error messages, so a missing or
   * mistyped view names the field that caused it. The order of the pairs does not matter, because
   * each field is set on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_cancel, "field 'payCancel'");
    target.payCancel = finder.castView(view, R.id.pay_cancel, "field 'payCancel'");
    view = finder.findRequiredView(source, R.id.pay_ok, "field 'payOk'");
    target.payOk = finder.castView(view, R.id.pay_ok, "field 'payOk'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.patient_name, "field 'patientName'");
    target.patientName = finder.castView(view, R.id.patient_name, "field 'patientName'");
    view = finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.sn, "field 'sn'");
    target.sn = finder.castView(view, R.id.sn, "field 'sn'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'");
    target.payStatus = finder.castView(view, R.id.pay_status, "field 'payStatus'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tell_phone, "field 'tellPhone'");
    target.tellPhone = finder.castView(view, R.id.tell_phone, "field 'tellPhone'");
    view = finder.findRequiredView(source, R.id.money_img, "field 'moneyImg'");
    target.moneyImg = finder.castView(view, R.id.money_img, "field 'moneyImg'");
    view = finder.findRequiredView(source, R.id.medicine_money, "field 'medicineMoney'");
    target.medicineMoney = finder.castView(view, R.id.medicine_money, "field 'medicineMoney'");
    view = finder.findRequiredView(source, R.id.ps_money, "field 'psMoney'");
    target.psMoney = finder.castView(view, R.id.ps_money, "field 'psMoney'");
    view = finder.findRequiredView(source, R.id.dj_money, "field 'djMoney'");
    target.djMoney = finder.castView(view, R.id.dj_money, "field 'djMoney'");
    view = finder.findRequiredView(source, R.id.yh_money, "field 'yhMoney'");
    target.yhMoney = finder.castView(view, R.id.yh_money, "field 'yhMoney'");
    view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.all_money, "field 'allMoney'");
    // The layout fields (djMoneyLayout, medicineLayout, moneyLayout, inviceLayout) are bound as
    // LinearLayout, so their XML elements must be LinearLayouts or castView fails at bind time.
    view = finder.findRequiredView(source, R.id.dj_money_layout, "field 'djMoneyLayout'");
    target.djMoneyLayout = finder.castView(view, R.id.dj_money_layout, "field 'djMoneyLayout'");
    view = finder.findRequiredView(source, R.id.medicine_layout, "field 'medicineLayout'");
    target.medicineLayout = finder.castView(view, R.id.medicine_layout, "field 'medicineLayout'");
    view = finder.findRequiredView(source, R.id.invoice_name, "field 'invoiceName'");
    target.invoiceName = finder.castView(view, R.id.invoice_name, "field 'invoiceName'");
    view = finder.findRequiredView(source, R.id.invoice_type_content, "field 'invoiceTypeContent'");
    target.invoiceTypeContent = finder.castView(view, R.id.invoice_type_content, "field 'invoiceTypeContent'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.invice_layout, "field 'inviceLayout'");
    target.inviceLayout = finder.castView(view, R.id.invice_layout, "field 'inviceLayout'");
  }

  /**
   * Resets every field that bind set back to null, dropping the activity's references to its
   * views; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.payCancel = null;
    target.payOk = null;
    target.payLayout = null;
    target.doctorName = null;
    target.money = null;
    target.patientName = null;
    target.tell = null;
    target.address = null;
    target.sn = null;
    target.payStatus = null;
    target.time = null;
    target.tellPhone = null;
    target.moneyImg = null;
    target.medicineMoney = null;
    target.psMoney = null;
    target.djMoney = null;
    target.yhMoney = null;
    target.allMoney = null;
    target.djMoneyLayout = null;
    target.medicineLayout = null;
    target.invoiceName = null;
    target.invoiceTypeContent = null;
    target.moneyLayout = null;
    target.inviceLayout = null;
  }
}
