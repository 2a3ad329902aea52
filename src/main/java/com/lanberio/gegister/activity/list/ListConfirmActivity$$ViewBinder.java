/*
 * Connects the confirmation screen's widgets to the activity's fields and later releases them.
 * bind looks up each view by resource id in the given source and casts it into the matching field
 * of the target. unbind sets those same fields back to null. bind has to run before anything reads
 * these fields, and the activity triggers it by calling ButterKnife.bind(this) right after setting
 * its content view. The one view local is reused for every lookup, and each quoted description
 * names the field, so a missing or wrongly typed view is reported by field name.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * The type parameter is bounded by the activity class so bind and unbind can write its
 * package-visible view fields directly; T may also be a subclass of that activity.
 */
public class ListConfirmActivity$$ViewBinder<T extends com.lanberio.gegister.activity.list.ListConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks the views up in field order, and every lookup is required. The first id missing from
   * source, or bound to a widget of the wrong type, stops the method, and the fields assigned
   * before it stay set. When the activity binds itself, source is the activity, so the ids are
   * searched in its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView searches source for the id and reports the quoted description if nothing is
    // found. castView then converts the plain View to the field's declared type, here a Button,
    // and uses the same description in its error.
    view = finder.findRequiredView(source, R.id.confirm_ok, "field 'confirmOk'");
    target.confirmOk = finder.castView(view, R.id.confirm_ok, "field 'confirmOk'");
    view = finder.findRequiredView(source, R.id.name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.name, "field 'tv_name'");
    // Container layouts such as dataLayout and addDataLayout are bound as well as text views,
    // because the activity switches their visibility, not only their text.
    view = finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
    target.dataLayout = finder.castView(view, R.id.data_layout, "field 'dataLayout'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.distribution_money, "field 'distributionMoney'");
    target.distributionMoney = finder.castView(view, R.id.distribution_money, "field 'distributionMoney'");
    view = finder.findRequiredView(source, R.id.confirm_distribution, "field 'confirmDistribution'");
    target.confirmDistribution = finder.castView(view, R.id.confirm_distribution, "field 'confirmDistribution'");
    view = finder.findRequiredView(source, R.id.drug_money, "field 'drugMoney'");
    target.drugMoney = finder.castView(view, R.id.drug_money, "field 'drugMoney'");
    view = finder.findRequiredView(source, R.id.tisane, "field 'tisane'");
    target.tisane = finder.castView(view, R.id.tisane, "field 'tisane'");
    view = finder.findRequiredView(source, R.id.drug_residue, "field 'drugResidue'");
    target.drugResidue = finder.castView(view, R.id.drug_residue, "field 'drugResidue'");
    view = finder.findRequiredView(source, R.id.tisane_money, "field 'tisaneMoney'");
    target.tisaneMoney = finder.castView(view, R.id.tisane_money, "field 'tisaneMoney'");
    view = finder.findRequiredView(source, R.id.discount, "field 'disCount'");
    target.disCount = finder.castView(view, R.id.discount, "field 'disCount'");
    view = finder.findRequiredView(source, R.id.discount_one, "field 'discountOne'");
    target.discountOne = finder.castView(view, R.id.discount_one, "field 'discountOne'");
    view = finder.findRequiredView(source, R.id.discount_two, "field 'discountTwo'");
    target.discountTwo = finder.castView(view, R.id.discount_two, "field 'discountTwo'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.other, "field 'other'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view = finder.findRequiredView(source, R.id.address_data_layout, "field 'addressDataLayout'");
    target.addressDataLayout = finder.castView(view, R.id.address_data_layout, "field 'addressDataLayout'");
    view = finder.findRequiredView(source, R.id.add_data_layout, "field 'addDataLayout'");
    target.addDataLayout = finder.castView(view, R.id.add_data_layout, "field 'addDataLayout'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.invoice, "field 'invoice'");
    target.invoice = finder.castView(view, R.id.invoice, "field 'invoice'");
    view = finder.findRequiredView(source, R.id.invoice_name, "field 'invoiceName'");
    target.invoiceName = finder.castView(view, R.id.invoice_name, "field 'invoiceName'");
    view = finder.findRequiredView(source, R.id.tisane_money_layout, "field 'tisaneMoneyLayout'");
    target.tisaneMoneyLayout = finder.castView(view, R.id.tisane_money_layout, "field 'tisaneMoneyLayout'");
    view = finder.findRequiredView(source, R.id.discount_two_layout, "field 'discountTwoLayout'");
    target.discountTwoLayout = finder.castView(view, R.id.discount_two_layout, "field 'discountTwoLayout'");
    view = finder.findRequiredView(source, R.id.confirm_company, "field 'confirmCompany'");
    target.confirmCompany = finder.castView(view, R.id.confirm_company, "field 'confirmCompany'");
    view = finder.findRequiredView(source, R.id.confirm_person, "field 'confirmPerson'");
    target.confirmPerson = finder.castView(view, R.id.confirm_person, "field 'confirmPerson'");
    // The radio group and both of its buttons are bound as separate fields, so the activity can
    // reach the group and each choice on its own.
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'");
    target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'");
    view = finder.findRequiredView(source, R.id.fee_layout, "field 'feeLayout'");
    target.feeLayout = finder.castView(view, R.id.fee_layout, "field 'feeLayout'");
    view = finder.findRequiredView(source, R.id.invoice_layout_content, "field 'invoiceLayoutContent'");
    target.invoiceLayoutContent = finder.castView(view, R.id.invoice_layout_content, "field 'invoiceLayoutContent'");
    view = finder.findRequiredView(source, R.id.invoice_content, "field 'invoiceContent'");
    target.invoiceContent = finder.castView(view, R.id.invoice_content, "field 'invoiceContent'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
    // The id and the field are both spelled inviceList here and in the activity, so renaming one
    // side means renaming the other or this line will not compile.
    view = finder.findRequiredView(source, R.id.invice_list, "field 'inviceList'");
    target.inviceList = finder.castView(view, R.id.invice_list, "field 'inviceList'");
    view = finder.findRequiredView(source, R.id.tisane_layout, "field 'tisaneLayout'");
    target.tisaneLayout = finder.castView(view, R.id.tisane_layout, "field 'tisaneLayout'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds its views.
   * Code that reads these fields afterwards sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.confirmOk = null;
    target.tv_name = null;
    target.dataLayout = null;
    target.doctorName = null;
    target.distributionMoney = null;
    target.confirmDistribution = null;
    target.drugMoney = null;
    target.tisane = null;
    target.drugResidue = null;
    target.tisaneMoney = null;
    target.disCount = null;
    target.discountOne = null;
    target.discountTwo = null;
    target.total = null;
    target.other = null;
    target.addressDataLayout = null;
    target.addDataLayout = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.invoice = null;
    target.invoiceName = null;
    target.tisaneMoneyLayout = null;
    target.discountTwoLayout = null;
    target.confirmCompany = null;
    target.confirmPerson = null;
    target.radiogroup = null;
    target.invoiceLayout = null;
    target.feeLayout = null;
    target.invoiceLayoutContent = null;
    target.invoiceContent = null;
    target.rightImg = null;
    target.rightArrow = null;
    target.inviceList = null;
    target.tisaneLayout = null;
  }
}
