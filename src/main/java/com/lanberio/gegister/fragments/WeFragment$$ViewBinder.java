/*
 * Copies the views of WeFragment's inflated layout into the fragment's fields and later clears
 * them. ButterKnife calls bind when WeFragment.onCreateView passes its root view to
 * ButterKnife.bind, and calls unbind from WeFragment.onDestroyView. The two methods list the same
 * eighteen fields, so no field keeps a view after unbinding; a field added to one method needs
 * adding to the other.
 */
package com.lanberio.gegister.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * Fills and clears WeFragment's view fields. Each field must be non-private and of a type that
 * the view with its id has.
 */
public class WeFragment$$ViewBinder<T extends WeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and throws an error
   * naming the field if it is absent, then castView converts the view to the field's declared type
   * and throws with the same description if the type does not match. A layout missing any of these
   * ids therefore stops binding at the first missing one, leaving later fields unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in error messages; changing it does not affect the
    // lookup.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.we_login, "field 'weLogin'");
    target.weLogin = finder.castView(view, R.id.we_login, "field 'weLogin'");
    view = finder.findRequiredView(source, R.id.we_register, "field 'weRegister'");
    target.weRegister = finder.castView(view, R.id.we_register, "field 'weRegister'");
    view = finder.findRequiredView(source, R.id.we_switchbutton, "field 'weSwitchbutton'");
    target.weSwitchbutton = finder.castView(view, R.id.we_switchbutton, "field 'weSwitchbutton'");
    view = finder.findRequiredView(source, R.id.nologin_layout, "field 'nologinLayout'");
    target.nologinLayout = finder.castView(view, R.id.nologin_layout, "field 'nologinLayout'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.we_registers, "field 'weRegisters'");
    target.weRegisters = finder.castView(view, R.id.we_registers, "field 'weRegisters'");
    view = finder.findRequiredView(source, R.id.we_consultation, "field 'weConsultation'");
    target.weConsultation = finder.castView(view, R.id.we_consultation, "field 'weConsultation'");
    view = finder.findRequiredView(source, R.id.we_list, "field 'weList'");
    target.weList = finder.castView(view, R.id.we_list, "field 'weList'");
    view = finder.findRequiredView(source, R.id.we_collection, "field 'weCollection'");
    target.weCollection = finder.castView(view, R.id.we_collection, "field 'weCollection'");
    view = finder.findRequiredView(source, R.id.we_evl, "field 'weEvl'");
    target.weEvl = finder.castView(view, R.id.we_evl, "field 'weEvl'");
    view = finder.findRequiredView(source, R.id.we_archives, "field 'weArchives'");
    target.weArchives = finder.castView(view, R.id.we_archives, "field 'weArchives'");
    view = finder.findRequiredView(source, R.id.we_patient, "field 'wePatient'");
    target.wePatient = finder.castView(view, R.id.we_patient, "field 'wePatient'");
    view = finder.findRequiredView(source, R.id.we_set, "field 'weSet'");
    target.weSet = finder.castView(view, R.id.we_set, "field 'weSet'");
    // This text view's content is filled later by WeFragment.onResume with the logged-in user's
    // name.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.we_address, "field 'weAddress'");
    target.weAddress = finder.castView(view, R.id.we_address, "field 'weAddress'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
  }

  /**
   * This method does no lookups and only assigns null, so it also works if bind stopped partway
   * through.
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
