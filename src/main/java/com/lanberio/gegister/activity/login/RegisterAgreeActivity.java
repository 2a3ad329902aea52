/*
 * Shows the registration agreement screen. RegisterActivity opens it through onShow; onCreate
 * inflates the layout, binds the content field and sets the action bar title through initView.
 */
package com.lanberio.gegister.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;

/**
 * 注册协议页面
 * 
 */
public class RegisterAgreeActivity extends BaseActivityManager {
	@Bind(R.id.content)
	TextView content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agree);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		initActionBarView("注册协议");
	}

	/**
	 * 跳转注册协议页面
	 * 
	 * @param activity
	 */
	public static void onShow(Activity activity) {
		// Launched with no extras; the screen needs nothing from the caller.
		Intent intent = new Intent(activity, RegisterAgreeActivity.class);
		activity.startActivity(intent);
	}
}
