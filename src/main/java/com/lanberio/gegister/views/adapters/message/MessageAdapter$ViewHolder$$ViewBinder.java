/*
 * Fills the five view fields of MessageAdapter.ViewHolder from a row view and sets them back to
 * null on unbind; the holder's constructor reaches bind through ButterKnife.bind.
 */
package com.lanberio.gegister.views.adapters.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a row layout missing one of these ids fails
   * with an error naming that field. castView then fits the found view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_pic, "field 'messagePic'");
    target.messagePic = finder.castView(view, R.id.message_pic, "field 'messagePic'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.isRead, "field 'isRead'");
    target.isRead = finder.castView(view, R.id.isRead, "field 'isRead'");
  }

  /**
   * Clears every bound reference so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.messagePic = null;
    target.messageTitle = null;
    target.messageTime = null;
    target.messageContent = null;
    target.isRead = null;
  }
}
