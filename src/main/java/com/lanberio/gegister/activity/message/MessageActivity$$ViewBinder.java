/*
 * Looks up the message list and the no-data image by id, casts each to its field's type and stores
 * it on the activity; unbind clears both fields.
 */
package com.lanberio.gegister.activity.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.message_list, "field 'messageList'");
		target.messageList = finder.castView(view, R.id.message_list, "field 'messageList'");
		view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
		target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
	}

	@Override
	public void unbind(T target) {
		target.messageList = null;
		target.nodataImg = null;
	}
}
