/*
 * Sets a password, either for a new account or to reset a forgotten one, depending on the type
 * extra. The first field's text is kept in password, and the button is enabled only while the
 * second field matches it. A click revalidates with check(). Registration (type "1") posts the new
 * member and then logs in with the same credentials. Any other type looks up the member id by
 * username and sends a PUT with the new password. Every request shows a progress dialog and
 * dismisses it in its callbacks.
 */
package com.lanberio.gegister.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.Member;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;
import java.util.List;

/**
 * 完成注册页面
 */
public class RegisterSubmitActivity extends BaseActivityManager implements
		View.OnClickListener {

	/**
	 * Values for the "type" extra; they are compared with equals in getIntentData and onClick.
	 */
	public static String REFIST_PW = "1";// 注册
	public static String FORGET_PW = "2";// 忘记密码

	@Bind(R.id.rg_submit_nane)
	EditText rgSubmitNane;
	@Bind(R.id.rg_submit_password)
	EditText rgSubmitPassword;
	@Bind(R.id.rg_submit_check)
	Button rgSubmitCheck;

	// 标识码
	String type;
	// 用户名
	private String userName;
	// 密码
	private String password;

	/**
	 * getIntentData must run after ButterKnife.bind because it may change rgSubmitCheck's text.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_submit);
		ButterKnife.bind(this);
		getIntentData();
		initView();
		initLisenter();
	}

	/**
	 * 跳转设置密码页面
	 * 
	 * @param activity
	 * @param userName
	 *            用户名
	 * @param type 1为注册，2为忘记密码
	 */
	public static void onShow(Activity activity, String userName, String type) {
		Intent intent = new Intent(activity, RegisterSubmitActivity.class);
		// The extra keys "userName" and "type" are the ones getIntentData reads back.
		intent.putExtra("userName", userName);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	/**
	 * 得到上一页数据
	 */
	private void getIntentData() {
		type = getIntent().getStringExtra("type");
		// Requires the type extra: getStringExtra returns null when it is absent, and equals would
		// then throw.
		if (type.equals(FORGET_PW)) {
			rgSubmitCheck.setText("完成修改");
		}
		userName = getIntent().getStringExtra("userName");
	}

	@Override
	public void initView() {
		super.initView();
		initActionBarView("设置密码");
	}

	/**
	 * 验证方法
	 */
	private boolean check() {
		// The checks run in order: both fields present, then length, then a match. For example,
		// "abc12" fails with "请输入6到20位密码", and "abcdef" against "abcdeg" fails with "两次密码不一致".
		// Each failure shows its own toast and returns false.
		boolean valid = true;
		if (!StringUtils.isEmpty(password)
				&& !StringUtils.isEmpty(rgSubmitPassword.getText().toString())) {
			// The accepted length is 6 to 20 characters, inclusive.
			if (password.length() < 6 || password.length() > 20) {
				Toast.makeText(mContext, "请输入6到20位密码", Toast.LENGTH_LONG)
						.show();
				valid = false;
			} else if (!password
					.equals(rgSubmitPassword.getText().toString())) {
				Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_LONG).show();
				valid = false;
			}
		} else {
			Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	@Override
	public void initLisenter() {
		rgSubmitCheck.setOnClickListener(this);
		rgSubmitNane.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The first field is the password entry; its text is stored so that check() and
				// the confirmation watcher can compare against it.
				password = s.toString();
			}
		});
		rgSubmitPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluated only when the confirmation field changes, so editing the first
				// field afterwards leaves the button's state unchanged.
				if (password != null && password.equals(s.toString())) {
					rgSubmitCheck.setEnabled(true);
				} else {
					rgSubmitCheck.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The button only guarantees a match; the length rule is enforced only here.
		if (check()) {
			// Any type other than "1" takes the reset path.
			if (type.equals(REFIST_PW)) {
				AddMemberNet(userName, password);
			} else {
				selectPwNet(userName);
			}
		}
	}

	/**
	 * 注册用户
	 * @param username
	 * @param password
	 */
	public void AddMemberNet(final String username, final String password) {
		disPlayProgress("账号申请中...");
		// Registration posts to the members collection URL with no query parameters.
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL, null);
		HashMap<String, String> map = new HashMap<String, String>() {
			{
				put("username", username);
				put("password", password);
			}
		};
		String postBody = MakeUrl.postParams(map);
		GsonRequest<Member> gsonObjRequest = new GsonRequest<Member>(
				Method.POST, url, Member.class, postBody,
				new HttpResponse<Member>() {

					@Override
					public void myResponse(Member result) {
						dismissDialog();
						// After the account is created, the app logs in with the same credentials,
						// so the dialog closes and a new one opens.
						loginNet(username, password);
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}

	/**
	 * 登录
	 */
	private void loginNet(final String username, final String password) {
		disPlayProgress("登录中...");
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_LOGIN_URL, null);
		HashMap<String, Object> map = new HashMap<String, Object>() {
			{
				put("username", username);
				put("password", password);
			}
		};
		String postBody = MakeUrl.postParams(map);
		GsonRequest<Member> gsonObjRequest = new GsonRequest<Member>(
				Method.POST, url, Member.class, null, postBody,
				new HttpResponse<Member>() {

					@Override
					public void myResponse(Member result) {
						dismissDialog();
						// Stores the returned member as the login session, then calls AppManager's
						// finishAllActivity.
						AppContext.getInstance().initLoginInfo(result);
						AppManager.getAppManager().finishAllActivity();
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}

	/**
	 * 查询
	 */
	public void selectPwNet(final String username) {
		disPlayProgress("数据修改中...");
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL,
				new HashMap<String, Object>() {
					{
						put("EQS_username", username);
					}
				});
		GsonRequest<List<Member>> gsonObjRequest = new GsonRequest<List<Member>>(
				Method.GET, url, new TypeToken<List<Member>>() {
				}.getType(), null, new HttpResponse<List<Member>>() {

					@Override
					public void myResponse(List<Member> result) {
						// A null or empty list means no member has this username.
						if (result != null && !result.isEmpty()) {
							String id = null;
							// The loop keeps the id of the last element, which is the only one
							// when the username matches a single member.
							for (int i = 0; i < result.size(); i++) {
								id = "" + result.get(i).getId();
							}
							// Passes the password field, not a parameter. The progress dialog
							// stays open, because UpPwNet shows none and dismisses it in its
							// callbacks.
							UpPwNet(id, password);
						} else {
							dismissDialog();
							Toast.makeText(mContext, "用户名不存在",
									Toast.LENGTH_LONG).show();
						}
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}

	/**
	 * 用户改密
	 */
	public void UpPwNet(String MemberId, final String password) {
		// The member id is appended directly to GET_MEMBERS_URL to address that single member for
		// the PUT.
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + MemberId, null);
		HashMap<String, String> map = new HashMap<String, String>() {
			{
				put("password", password);
			}
		};
		String postBody = MakeUrl.postParams(map);
		GsonRequest<Member> gsonObjRequest = new GsonRequest<Member>(
				Method.PUT, url, Member.class, postBody,
				new HttpResponse<Member>() {

					@Override
					public void myResponse(Member result) {
						dismissDialog();
						Toast.makeText(mContext, "修改成功", Toast.LENGTH_LONG)
								.show();
						// Opens the login screen, then calls AppManager's finishAllActivity.
						LoginActivity.onShow(RegisterSubmitActivity.this);
						AppManager.getAppManager().finishAllActivity();
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						// Failures only close the dialog and show no message, so the user stays on
						// this screen.
						dismissDialog();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}
}
