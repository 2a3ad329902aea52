/*
 * Fills the view fields of a SetActivity from a view source and clears them again. bind looks up
 * each of eight ids, casts the found view to the field's type and assigns it, and unbind sets the
 * same eight fields to null. The fields are written directly, so they must stay visible within
 * this package.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id missing from the layout makes the lookup fail instead of
   * leaving a field null; the quoted text names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_cancellation, "field 'setCancellation'");
    target.setCancellation = finder.castView(view, R.id.set_cancellation, "field 'setCancellation'");
    view = finder.findRequiredView(source, R.id.set_switchbutton, "field 'setSwitchbutton'");
    target.setSwitchbutton = finder.castView(view, R.id.set_switchbutton, "field 'setSwitchbutton'");
    view = finder.findRequiredView(source, R.id.set_uppassword, "field 'setUppassword'");
    target.setUppassword = finder.castView(view, R.id.set_uppassword, "field 'setUppassword'");
    view = finder.findRequiredView(source, R.id.set_feedback, "field 'setFeedback'");
    target.setFeedback = finder.castView(view, R.id.set_feedback, "field 'setFeedback'");
    view = finder.findRequiredView(source, R.id.set_aboutus, "field 'setAboutus'");
    target.setAboutus = finder.castView(view, R.id.set_aboutus, "field 'setAboutus'");
    view = finder.findRequiredView(source, R.id.set_statement, "field 'setStatement'");
    target.setStatement = finder.castView(view, R.id.set_statement, "field 'setStatement'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.version_layout, "field 'versionLayout'");
    target.versionLayout = finder.castView(view, R.id.version_layout, "field 'versionLayout'");
  }

  /**
   * Drops the view references so the views can be released once the screen is gone.
   */
  @Override public void unbind(T target) {
    target.setCancellation = null;
    target.setSwitchbutton = null;
    target.setUppassword = null;
    target.setFeedback = null;
    target.setAboutus = null;
    target.setStatement = null;
    target.version = null;
    target.versionLayout = null;
  }
}
