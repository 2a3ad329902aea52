/*
 * Fills the three annotated view fields of a ConsultationChatActivity from its layout and clears
 * them again.
 */
package com.lanberio.gegister.activity.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ConsultationChatActivity$$ViewBinder<T extends ConsultationChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to the field's type. The quoted field name is only the
   * text used in the error if the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_ask, "field 'chatAsk'");
    target.chatAsk = finder.castView(view, R.id.chat_ask, "field 'chatAsk'");
    view = finder.findRequiredView(source, R.id.chat_evl, "field 'chatEvl'");
    target.chatEvl = finder.castView(view, R.id.chat_evl, "field 'chatEvl'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
  }

  /**
   * Sets the fields back to null so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.chatAsk = null;
    target.chatEvl = null;
    target.chatList = null;
  }
}
