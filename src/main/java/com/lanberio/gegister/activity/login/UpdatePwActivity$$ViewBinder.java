/*
 * Connects the password-change screen's views to the activity: bind looks up the old-password box,
 * both new-password boxes and the submit button by id, casts each to its field's type and stores
 * it, and unbind clears all four references.
 */
package com.lanberio.gegister.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class UpdatePwActivity$$ViewBinder<T extends UpdatePwActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		// The quoted field name goes into the error raised when the id is not found in the layout.
		view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
		target.oldPassword = finder.castView(view, R.id.old_password, "field 'oldPassword'");
		view = finder.findRequiredView(source, R.id.new_pw_one, "field 'newPwOne'");
		target.newPwOne = finder.castView(view, R.id.new_pw_one, "field 'newPwOne'");
		view = finder.findRequiredView(source, R.id.new_pw_two, "field 'newPwTwo'");
		target.newPwTwo = finder.castView(view, R.id.new_pw_two, "field 'newPwTwo'");
		view = finder.findRequiredView(source, R.id.check, "field 'check'");
		target.check = finder.castView(view, R.id.check, "field 'check'");
	}

	@Override
	public void unbind(T target) {
		target.oldPassword = null;
		target.newPwOne = null;
		target.newPwTwo = null;
		target.check = null;
	}
}
