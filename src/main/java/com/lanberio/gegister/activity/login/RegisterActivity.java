/*
 * Runs the first step of registration, from phone number to verified SMS code, and then hands off
 * to RegisterSubmitActivity. Text watchers control the buttons. When the number field reaches 11
 * characters, checkUserNet asks the server whether the number is free and sets isRegister, which
 * enables "get code". Clicking "get code" sends an SMS request with a time-based sessionId and
 * starts a 60-second countdown. A 6-character code, together with isRegister, enables submit.
 * Submitting with the agreement box ticked checks the code against the same sessionId and opens
 * the password screen with the number saved in userName. All network calls go through the shared
 * Volley queue and are tagged with this class's simple name.
 */
package com.lanberio.gegister.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.Msg;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.StringRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

/**
 * 用户注册页面
 */
public class RegisterActivity extends BaseActivityManager implements
		View.OnClickListener {

	@Bind(R.id.register_name)
	EditText registerName;
	@Bind(R.id.register_getcode)
	TextView registerGetcode;
	@Bind(R.id.register_code)
	EditText registerCode;
	@Bind(R.id.register_submit)
	Button registerSubmit;
	@Bind(R.id.register_check)
	CheckBox registerCheck;
	@Bind(R.id.register_agree)
	TextView registerAgree;

	/**
	 * Set only by the checkUserNet response and read by the code watcher, so the submit button's
	 * state depends on the last check of the number.
	 */
	private boolean isRegister = false;// 号码是否可注册
	/**
	 * Stays 0 until "get code" is clicked; checkCodeNet sends whatever value is current, so the
	 * code is paired with the latest SMS request.
	 */
	private long sessionId;// 获取验证码的SessionId
	/**
	 * Set in getCodeNet, so it holds the number the last code was requested for, not necessarily
	 * what the field shows now.
	 */
	private String userName;// 用户名

	/**
	 * The order matters: the layout must be inflated before ButterKnife binds fields, and binding
	 * must finish before initLisenter attaches listeners to those fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		initView();
		initLisenter();
	}

	/**
	 * 跳转注册页面
	 * 
	 * @param activity
	 */
	public static void onShow(Activity activity) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void initView() {
		initActionBarView("注册");
		super.initView();
	}

	@Override
	public void initLisenter() {
		super.initLisenter();
		registerSubmit.setOnClickListener(this);
		registerGetcode.setOnClickListener(this);
		registerAgree.setOnClickListener(this);
		registerName.addTextChangedListener(new TextWatcher() {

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
				// Eleven characters is the expected phone number length. Every edit that lands on
				// exactly 11 starts a new server check, and any other length disables "get code"
				// at once.
				if (s.length() == 11) {
					// 验证该手机号码是否被注册过
					checkUserNet(s.toString());
				} else {
					registerGetcode.setEnabled(false);
				}
			}
		});
		registerCode.addTextChangedListener(new TextWatcher() {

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
				// Both conditions are needed, e.g. "123456" with isRegister true enables submit. A
				// later change to isRegister does not update the button until the code field is
				// edited again.
				if (s.length() == 6 && isRegister) {
					registerSubmit.setEnabled(true);
				} else {
					registerSubmit.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Besides the base handling, this runs the timer's onFinish directly, which resets the "get
	 * code" button's text and enabled state.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		timer.onFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that onTick no longer writes to the views after the activity is
		// destroyed.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_getcode:
			if (StringUtils.isMobileNO(registerName.getText().toString())) {
				// The current time in milliseconds becomes the session key. It is sent as a string
				// here and again in checkCodeNet.
				sessionId = System.currentTimeMillis();
				getCodeNet(registerName.getText().toString(),
						"" + sessionId);
				// The countdown starts before the SMS response arrives; getCodeNet's error handler
				// stops it again.
				timer.start();
			} else {
				Toast.makeText(mContext, "请输入正确的手机号码",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.register_agree:
			RegisterAgreeActivity.onShow(this);
			break;
		case R.id.register_submit:
			// If the agreement box is not ticked, the click does nothing and shows no message.
			if (registerCheck.isChecked()) {
				checkCodeNet(registerCode.getText().toString(),
						"" + sessionId);
			}
			break;
		}
	}

	/**
	 * 倒计时
	 */
	private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled again on every tick, because a number check finishing during the countdown
			// may have enabled the button.
			registerGetcode.setEnabled(false);
			// Integer division rounds down, e.g. 59400 ms left shows "59秒后重新获取".
			registerGetcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

		@Override
		public void onFinish() {
			// Re-enables the button whether or not the current number passed checkUserNet.
			registerGetcode.setEnabled(true);
			registerGetcode.setText("获取验证码");
		}
	};

	/**
	 * 该手机号码是否注册过
	 * 
	 * @param number
	 */
	public void checkUserNet(final String number) {
		// Queries members filtered on EQS_username, which MakeUrl builds into the GET URL.
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL,
				new HashMap<String, Object>() {
					{
						put("EQS_username", number);
					}
				});

		StringRequest gsonObjRequest = new StringRequest(Method.GET, url, null,
				new HttpResponse<String>() {

					@Override
					public void myResponse(String result) {
						// The body is judged only by its length: 10 characters or fewer counts as
						// no existing member and allows registration; anything longer blocks "get
						// code" and warns that the number is taken.
						if (result.length() <= 10) {
							isRegister = true;
							registerGetcode.setEnabled(true);
						} else {
							isRegister = false;
							registerGetcode.setEnabled(false);
							Toast.makeText(mContext, "号码已经注册过",
									Toast.LENGTH_LONG).show();
						}
					}
				}, new HttpErrorResponse() {

					// Errors are ignored, so isRegister and the button keep their previous state.
					@Override
					public void myErrorResponse(VolleyError error) {
					}
				});
		// The same retry policy, tag and shared queue setup is repeated for every request in these
		// screens.
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param sessionId
	 */
	public void getCodeNet(final String mobile, final String sessionId) {
		disPlayProgress("数据获取中...");
		// Saved here so that the checkCodeNet success handler can pass the requested number on to
		// the next screen.
		this.userName = mobile;
		String url = MakeUrl.getUrl(Urls.SMS_URL, null);
		HashMap<String, String> map = new HashMap<String, String>() {
			{
				put("sessionId", sessionId);
				put("mobile", mobile);
			}
		};
		String postBody = MakeUrl.postParams(map);
		StringRequest gsonObjRequest = new StringRequest(Method.POST, url,
				postBody, new HttpResponse<String>() {

					@Override
					public void myResponse(String result) {
						// Success only closes the dialog; the countdown keeps running, so the user
						// waits before asking for another code.
						dismissDialog();

					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
						// cancel stops further ticks and onFinish restores the button, so after a
						// failed send the user can retry at once.
						timer.cancel();
						timer.onFinish();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}

	/**
	 * 验证验证码是否正确
	 * 
	 * @param code
	 * @param sessionId
	 */
	public void checkCodeNet(final String code, final String sessionId) {
		disPlayProgress("");
		HashMap<String, Object> map = new HashMap<String, Object>() {
			{
				put("sessionId", sessionId);
				put("code", code);
			}
		};
		// For this GET, sessionId and code go into the query string through MakeUrl.getUrl.
		String url = MakeUrl.getUrl(Urls.CHECK_SMS_URL, map);
		GsonRequest<Msg> gsonObjRequest = new GsonRequest<Msg>(Method.GET, url,
				Msg.class, null, new HttpResponse<Msg>() {

					@Override
					public void myResponse(Msg result) {
						dismissDialog();
						// Any response that parses as Msg is taken as a valid code; its fields are
						// not read. REFIST_PW tells the next screen to register.
						RegisterSubmitActivity.onShow((Activity) mContext,
								userName, RegisterSubmitActivity.REFIST_PW);
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						// Every error, including network failures, is reported to the user as a
						// wrong code.
						dismissDialog();
						Toast.makeText(mContext, "请输入正确的验证码",
								Toast.LENGTH_LONG).show();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}
}
