/*
 * Looks up each of the activity's bound widgets by resource id under a source and stores it in the
 * matching field of the target, then sets those same fields back to null in unbind. bind must run
 * after the layout is inflated, because every lookup is required and fails if its view is absent.
 * The field list in both methods must stay in step with the @Bind fields of
 * MedicineDetailedActivity. That activity reads these fields directly, and the binder writes them
 * from the same package, so they need only package access.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * The type bound gives bind and unbind direct access to the activity's package-visible fields
 * without reflection on each field.
 */
public class MedicineDetailedActivity$$ViewBinder<T extends com.lanberio.gegister.activity.list.MedicineDetailedActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView locates the view under source by id and fails
   * with the quoted field description if it is absent. castView then converts it to the field's
   * declared type, again naming the field if the view's class does not fit. The lookups are
   * independent, so their order does not matter, but a missing or mistyped view stops binding at
   * that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is used only in the failure message, so it should name the field being
    // assigned for an error to point at the right member.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.visit_name, "field 'visitName'");
    target.visitName = finder.castView(view, R.id.visit_name, "field 'visitName'");
    view = finder.findRequiredView(source, R.id.visit_time, "field 'visitTime'");
    target.visitTime = finder.castView(view, R.id.visit_time, "field 'visitTime'");
    view = finder.findRequiredView(source, R.id.visit_doctor_name, "field 'visitDoctorName'");
    target.visitDoctorName = finder.castView(view, R.id.visit_doctor_name, "field 'visitDoctorName'");
    view = finder.findRequiredView(source, R.id.visit_case, "field 'visitCase'");
    target.visitCase = finder.castView(view, R.id.visit_case, "field 'visitCase'");
    view = finder.findRequiredView(source, R.id.visit_list, "field 'visitList'");
    target.visitList = finder.castView(view, R.id.visit_list, "field 'visitList'");
    view = finder.findRequiredView(source, R.id.visit_pay_way, "field 'visitPayWay'");
    target.visitPayWay = finder.castView(view, R.id.visit_pay_way, "field 'visitPayWay'");
    view = finder.findRequiredView(source, R.id.visit_med_money, "field 'visitMedMoney'");
    target.visitMedMoney = finder.castView(view, R.id.visit_med_money, "field 'visitMedMoney'");
    view = finder.findRequiredView(source, R.id.visit_ps_money, "field 'visitPsMoney'");
    target.visitPsMoney = finder.castView(view, R.id.visit_ps_money, "field 'visitPsMoney'");
    view = finder.findRequiredView(source, R.id.visit_dj_money, "field 'visitDjMoney'");
    target.visitDjMoney = finder.castView(view, R.id.visit_dj_money, "field 'visitDjMoney'");
    view = finder.findRequiredView(source, R.id.visit_psyh_money, "field 'visitPsyhMoney'");
    target.visitPsyhMoney = finder.castView(view, R.id.visit_psyh_money, "field 'visitPsyhMoney'");
    view = finder.findRequiredView(source, R.id.visit_djyh_money, "field 'visitDjyhMoney'");
    target.visitDjyhMoney = finder.castView(view, R.id.visit_djyh_money, "field 'visitDjyhMoney'");
    view = finder.findRequiredView(source, R.id.visit_all_money, "field 'visitAllMoney'");
    target.visitAllMoney = finder.castView(view, R.id.visit_all_money, "field 'visitAllMoney'");
    view = finder.findRequiredView(source, R.id.visit_address_name, "field 'visitAddressName'");
    target.visitAddressName = finder.castView(view, R.id.visit_address_name, "field 'visitAddressName'");
    view = finder.findRequiredView(source, R.id.visit_address_phone, "field 'visitAddressPhone'");
    target.visitAddressPhone = finder.castView(view, R.id.visit_address_phone, "field 'visitAddressPhone'");
    view = finder.findRequiredView(source, R.id.visit_address, "field 'visitAddress'");
    target.visitAddress = finder.castView(view, R.id.visit_address, "field 'visitAddress'");
    view = finder.findRequiredView(source, R.id.visit_order_sn, "field 'visitOrderSn'");
    target.visitOrderSn = finder.castView(view, R.id.visit_order_sn, "field 'visitOrderSn'");
    view = finder.findRequiredView(source, R.id.visit_order_type, "field 'visitOrderType'");
    target.visitOrderType = finder.castView(view, R.id.visit_order_type, "field 'visitOrderType'");
    view = finder.findRequiredView(source, R.id.visit_order_time, "field 'visitOrderTime'");
    target.visitOrderTime = finder.castView(view, R.id.visit_order_time, "field 'visitOrderTime'");
    view = finder.findRequiredView(source, R.id.visit_tell, "field 'visitTell'");
    target.visitTell = finder.castView(view, R.id.visit_tell, "field 'visitTell'");
    // medicineWl and inviceLayout are layouts rather than text views; castView takes its target
    // type from the field being assigned, so changing a field's type in the activity needs no
    // change here.
    view = finder.findRequiredView(source, R.id.medicine_wl, "field 'medicineWl'");
    target.medicineWl = finder.castView(view, R.id.medicine_wl, "field 'medicineWl'");
    view = finder.findRequiredView(source, R.id.doctor_advice, "field 'doctorAdvice'");
    target.doctorAdvice = finder.castView(view, R.id.doctor_advice, "field 'doctorAdvice'");
    view = finder.findRequiredView(source, R.id.visit_list_num, "field 'visitListNum'");
    target.visitListNum = finder.castView(view, R.id.visit_list_num, "field 'visitListNum'");
    view = finder.findRequiredView(source, R.id.invoice_name, "field 'invoiceName'");
    target.invoiceName = finder.castView(view, R.id.invoice_name, "field 'invoiceName'");
    view = finder.findRequiredView(source, R.id.invoice_type_content, "field 'invoiceTypeContent'");
    target.invoiceTypeContent = finder.castView(view, R.id.invoice_type_content, "field 'invoiceTypeContent'");
    // Last binding; a new @Bind field in the activity needs a matching pair of lines here and a
    // null assignment in unbind.
    view = finder.findRequiredView(source, R.id.invice_layout, "field 'inviceLayout'");
    target.inviceLayout = finder.castView(view, R.id.invice_layout, "field 'inviceLayout'");
  }

  /**
   * Clears all 27 bound fields, mirroring bind one for one; a field added to bind but not here
   * would keep its view reachable from the activity after unbind.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnOk = null;
    target.visitName = null;
    target.visitTime = null;
    target.visitDoctorName = null;
    target.visitCase = null;
    target.visitList = null;
    target.visitPayWay = null;
    target.visitMedMoney = null;
    target.visitPsMoney = null;
    target.visitDjMoney = null;
    target.visitPsyhMoney = null;
    target.visitDjyhMoney = null;
    target.visitAllMoney = null;
    target.visitAddressName = null;
    target.visitAddressPhone = null;
    target.visitAddress = null;
    target.visitOrderSn = null;
    target.visitOrderType = null;
    target.visitOrderTime = null;
    target.visitTell = null;
    target.medicineWl = null;
    target.doctorAdvice = null;
    target.visitListNum = null;
    target.invoiceName = null;
    target.invoiceTypeContent = null;
    target.inviceLayout = null;
  }
}
