/*
 * Binds the three views of a left-hand chat row to a ViewHolderLeft. bind looks up each id in the
 * source view and casts the view to the field's type, and unbind clears the same three fields.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

public class ChatAdapter$ViewHolderLeft$$ViewBinder<T extends ChatAdapter.ViewHolderLeft> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout inflated for left rows must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.chat_left_content, "field 'chatLeftContent'");
    target.chatLeftContent = finder.castView(view, R.id.chat_left_content, "field 'chatLeftContent'");
    view = finder.findRequiredView(source, R.id.chat_left_time, "field 'chatLeftTime'");
    target.chatLeftTime = finder.castView(view, R.id.chat_left_time, "field 'chatLeftTime'");
    view = finder.findRequiredView(source, R.id.chat_grid, "field 'chatGrid'");
    target.chatGrid = finder.castView(view, R.id.chat_grid, "field 'chatGrid'");
  }

  @Override public void unbind(T target) {
    target.chatLeftContent = null;
    target.chatLeftTime = null;
    target.chatGrid = null;
  }
}
