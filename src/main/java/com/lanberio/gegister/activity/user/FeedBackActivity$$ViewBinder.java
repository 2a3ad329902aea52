/*
 * Wires FeedBackActivity's text box and confirm button: bind finds each by id, failing when one is
 * missing, casts it and stores it in the target; unbind sets both fields to null so the views are
 * released.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.feedback_ok, "field 'feedback_Ok'");
    target.feedback_Ok = finder.castView(view, R.id.feedback_ok, "field 'feedback_Ok'");
  }

  @Override public void unbind(T target) {
    target.feedback = null;
    target.feedback_Ok = null;
  }
}
