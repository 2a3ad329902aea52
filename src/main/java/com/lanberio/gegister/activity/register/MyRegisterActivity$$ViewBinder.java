/*
 * Connects the views in the registration detail layout to the annotated fields of
 * MyRegisterActivity, and releases them again. ButterKnife.bind on the activity reaches bind. For
 * each of the twenty view ids, bind looks the view up in the source, casts it to the field's
 * declared type and stores it on the target. unbind clears those same twenty fields. The ids,
 * field names and types here must stay in step with the @Bind declarations in the activity,
 * because nothing else links the two.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.ActionBarView;

/**
 * Generic over T, so any subclass of the activity can reuse this binder. It writes the activity's
 * fields directly, so those fields must be visible from this package.
 */
public class MyRegisterActivity$$ViewBinder<T extends MyRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object passed to ButterKnife.bind (the activity itself here), and finder knows
   * how to search it for views by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is not in the inflated layout. That is
    // why onCreate calls setContentView before ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.pay_cancel, "field 'payCancel'");
    // castView converts to the field's type through generic inference, so a view of the wrong
    // class fails here at bind time rather than at first use.
    target.payCancel = finder.castView(view, R.id.pay_cancel, "field 'payCancel'");
    view = finder.findRequiredView(source, R.id.pay_ok, "field 'payOk'");
    target.payOk = finder.castView(view, R.id.pay_ok, "field 'payOk'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.patientName, "field 'patientName'");
    target.patientName = finder.castView(view, R.id.patientName, "field 'patientName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.sn, "field 'sn'");
    target.sn = finder.castView(view, R.id.sn, "field 'sn'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.modifyTime, "field 'modifyTime'");
    target.modifyTime = finder.castView(view, R.id.modifyTime, "field 'modifyTime'");
    view = finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    // register is the layout that both popups in the activity use as their anchor view.
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.reg_time_title, "field 'regTimeTitle'");
    target.regTimeTitle = finder.castView(view, R.id.reg_time_title, "field 'regTimeTitle'");
    view = finder.findRequiredView(source, R.id.new_time, "field 'newTime'");
    target.newTime = finder.castView(view, R.id.new_time, "field 'newTime'");
    // The field name newTimLayout and the id new_tim_layout differ in spelling; a rename on either
    // side must be repeated here.
    view = finder.findRequiredView(source, R.id.new_tim_layout, "field 'newTimLayout'");
    target.newTimLayout = finder.castView(view, R.id.new_tim_layout, "field 'newTimLayout'");
    // meal is the only ImageView bound. The activity only ever makes it visible, so its starting
    // visibility comes from the layout.
    view = finder.findRequiredView(source, R.id.meal, "field 'meal'");
    target.meal = finder.castView(view, R.id.meal, "field 'meal'");
  }

  /**
   * Nulls the same fields that bind filled, so the activity stops referring to the views. Any
   * later use of these fields then sees null.
   */
  @Override public void unbind(T target) {
    target.payCancel = null;
    target.payOk = null;
    target.title = null;
    target.payLayout = null;
    target.name = null;
    target.money = null;
    target.patientName = null;
    target.phone = null;
    target.time = null;
    target.address = null;
    target.sn = null;
    target.type = null;
    target.modifyTime = null;
    target.tell = null;
    target.tvHint = null;
    target.register = null;
    target.regTimeTitle = null;
    target.newTime = null;
    target.newTimLayout = null;
    target.meal = null;
  }
}
