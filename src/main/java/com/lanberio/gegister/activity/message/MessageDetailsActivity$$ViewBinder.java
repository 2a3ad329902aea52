/*
 * Looks up the detail screen's time text, picture and content text by id, casts each to its
 * field's type and sets it on the activity; unbind resets all three to null.
 */
package com.lanberio.gegister.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.time, "field 'time'");
		target.time = finder.castView(view, R.id.time, "field 'time'");
		view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
		target.pic = finder.castView(view, R.id.pic, "field 'pic'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
	}

	@Override
	public void unbind(T target) {
		target.time = null;
		target.pic = null;
		target.content = null;
	}
}
