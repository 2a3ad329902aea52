/*
 * Binds AskActivity's five @Bind fields to their views. bind looks up each id as a required view
 * in the given source and casts it into the matching field, and unbind sets every field back to
 * null.
 */
package com.lanberio.gegister.activity.consultation;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class AskActivity$$ViewBinder<T extends com.lanberio.gegister.activity.consultation.AskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into ButterKnife's error if the id is missing or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.ask_ok, "field 'askOk'");
    target.askOk = finder.castView(view, R.id.ask_ok, "field 'askOk'");
    view = finder.findRequiredView(source, R.id.ask_content, "field 'askContent'");
    target.askContent = finder.castView(view, R.id.ask_content, "field 'askContent'");
    view = finder.findRequiredView(source, R.id.ask_add_img, "field 'askAddImg'");
    target.askAddImg = finder.castView(view, R.id.ask_add_img, "field 'askAddImg'");
    view = finder.findRequiredView(source, R.id.ask_add_layout, "field 'askAddLayout'");
    target.askAddLayout = finder.castView(view, R.id.ask_add_layout, "field 'askAddLayout'");
    view = finder.findRequiredView(source, R.id.ask_gridview, "field 'askGridview'");
    target.askGridview = finder.castView(view, R.id.ask_gridview, "field 'askGridview'");
  }

  @Override public void unbind(T target) {
    target.askOk = null;
    target.askContent = null;
    target.askAddImg = null;
    target.askAddLayout = null;
    target.askGridview = null;
  }
}
