/*
 * Binds the four views of a right-hand chat row (picture, content text, enclosing layout and time)
 * to a ViewHolderRight, and unbind sets the same four fields back to null.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ChatAdapter$ViewHolderRight$$ViewBinder<T extends ChatAdapter.ViewHolderRight> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A layout lacking any of these ids makes bind throw rather than
    // leave a null field for the adapter to hit later.
    view = finder.findRequiredView(source, R.id.chat_pic, "field 'chatPic'");
    target.chatPic = finder.castView(view, R.id.chat_pic, "field 'chatPic'");
    view = finder.findRequiredView(source, R.id.chat_right_content, "field 'chatRightContent'");
    target.chatRightContent = finder.castView(view, R.id.chat_right_content, "field 'chatRightContent'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.chat_right_time, "field 'chatRightTime'");
    target.chatRightTime = finder.castView(view, R.id.chat_right_time, "field 'chatRightTime'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.chatPic = null;
    target.chatRightContent = null;
    target.rightLayout = null;
    target.chatRightTime = null;
  }
}
