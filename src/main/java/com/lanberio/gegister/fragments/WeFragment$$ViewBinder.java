package com.lanberio.gegister.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Fills and clears WeFragment's view fields. Each field must be non-private and must have the type
 * it is cast to here.
 */
public class WeFragment$$ViewBinder<T extends WeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The quoted field name
    // goes into that error.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView throws if the found view is not the declared type, for example a TextView bound to
    // a Button field.
    target.title = (ActionBarView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.we_login, "field 'weLogin'");
    target.weLogin = (Button) finder.castView(view, R.id.we_login, "field 'weLogin'");
    view = (View) finder.findRequiredView(source, R.id.we_register, "field 'weRegister'");
    target.weRegister = (Button) finder.castView(view, R.id.we_register, "field 'weRegister'");
    view = (View) finder.findRequiredView(source, R.id.we_switchbutton, "field 'weSwitchbutton'");
    target.weSwitchbutton = (SwitchButton) finder.castView(view, R.id.we_switchbutton, "field 'weSwitchbutton'");
    view = (View) finder.findRequiredView(source, R.id.nologin_layout, "field 'nologinLayout'");
    target.nologinLayout = (LinearLayout) finder.castView(view, R.id.nologin_layout, "field 'nologinLayout'");
    view = (View) finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = (LinearLayout) finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = (View) finder.findRequiredView(source, R.id.we_registers, "field 'weRegisters'");
    target.weRegisters = (TextView) finder.castView(view, R.id.we_registers, "field 'weRegisters'");
    view = (View) finder.findRequiredView(source, R.id.we_consultation, "field 'weConsultation'");
    target.weConsultation = (TextView) finder.castView(view, R.id.we_consultation, "field 'weConsultation'");
    view = (View) finder.findRequiredView(source, R.id.we_list, "field 'weList'");
    target.weList = (TextView) finder.castView(view, R.id.we_list, "field 'weList'");
    view = (View) finder.findRequiredView(source, R.id.we_collection, "field 'weCollection'");
    target.weCollection = (TextView) finder.castView(view, R.id.we_collection, "field 'weCollection'");
    view = (View) finder.findRequiredView(source, R.id.we_evl, "field 'weEvl'");
    target.weEvl = (TextView) finder.castView(view, R.id.we_evl, "field 'weEvl'");
    view = (View) finder.findRequiredView(source, R.id.we_archives, "field 'weArchives'");
    target.weArchives = (TextView) finder.castView(view, R.id.we_archives, "field 'weArchives'");
    view = (View) finder.findRequiredView(source, R.id.we_patient, "field 'wePatient'");
    target.wePatient = (TextView) finder.castView(view, R.id.we_patient, "field 'wePatient'");
    view = (View) finder.findRequiredView(source, R.id.we_set, "field 'weSet'");
    target.weSet = (TextView) finder.castView(view, R.id.we_set, "field 'weSet'");
    view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
    view = (View) finder.findRequiredView(source, R.id.we_address, "field 'weAddress'");
    target.weAddress = (TextView) finder.castView(view, R.id.we_address, "field 'weAddress'");
    view = (View) finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = (TextView) finder.castView(view, R.id.feedback, "field 'feedback'");
    view = (View) finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = (TextView) finder.castView(view, R.id.about, "field 'about'");
  }

  /**
   * Nulls every field that bind sets. A field added to bind must also be cleared here, or it keeps
   * a reference to the destroyed view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.weLogin = null;
    target.weRegister = null;
    target.weSwitchbutton = null;
    target.nologinLayout = null;
    target.loginLayout = null;
    target.weRegisters = null;
    target.weConsultation = null;
    target.weList = null;
    target.weCollection = null;
    target.weEvl = null;
    target.weArchives = null;
    target.wePatient = null;
    target.weSet = null;
    target.username = null;
    target.weAddress = null;
    target.feedback = null;
    target.about = null;
  }
}
