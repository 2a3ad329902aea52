/*
 * Runs the forgot-password flow for a mobile-number account. Typing an 11-character name looks up
 * members with that username, and only a match enables the get-code control. Tapping get-code
 * stamps a sessionId from the clock, requests an SMS code with it and starts a 60-second countdown
 * that keeps the control disabled. Submit enables on a 6-character code once the account was
 * found. Submit then checks the code against the same sessionId before opening
 * RegisterSubmitActivity in FORGET_PW mode with the stored userName.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.CheckUser;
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
import java.util.List;

/**
 * 忘记密码
 */
public class ForgetPdActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.forget_name)
    EditText forgetName;
    @Bind(R.id.forget_getcode)
    TextView forgetGetcode;
    @Bind(R.id.forget_code)
    EditText forgetCode;
    @Bind(R.id.forget_submit)
    Button forgetSubmit;

    /**
     * Mobile number from the last getCodeNet call; the code check forwards this value, not
     * whatever the field holds later.
     */
    private String userName;
    /**
     * Millisecond timestamp taken when a code is requested. The SMS request and the later code
     * check must both carry this same value, and it stays 0 until get-code is first tapped.
     */
    private long sessionId;
    /**
     * Set by checkUserNet: false means the lookup found the account, and only then can the code
     * watcher enable submit.
     */
    private boolean isRegister=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpd);
        // bind must run before initLisenter, because that method dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, ForgetPdActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        initActionBarView("忘记密码");
        super.initView();
    }

    public void initLisenter() {
        super.initLisenter();
        forgetSubmit.setOnClickListener(this);
        forgetGetcode.setOnClickListener(this);
        forgetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters trigger a lookup; a 10-character entry disables
                // get-code, and the 11th keystroke sends one query. isRegister is not reset here,
                // so it keeps the last lookup result until a new response arrives.
                if (s.length()==11){
                    checkUserNet(s.toString());
                }else{
                    forgetGetcode.setEnabled(false);
                }
            }
        });
        forgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit enables only for a 6-character code after a successful lookup. If the
                // code is typed before the lookup answers, submit stays disabled until the code
                // text changes again.
                if (s.length()==6 && isRegister==false){
                    forgetSubmit.setEnabled(true);
                }else{
                    forgetSubmit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getCodeNet(final String mobile, final String sessionId) {
        // Posts sessionId and mobile as form parameters to the SMS endpoint. On success it only
        // closes the dialog. On failure it also stops the countdown and resets the get-code
        // control at once.
        disPlayProgress("数据获取中...");
        // Stored before the request is sent, so checkCodeNet can pass the number on even though
        // the SMS response is not read.
        userName=mobile;
        final String url = MakeUrl.getUrl(Urls.SMS_URL, null);
        final HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("sessionId", sessionId);
                put("mobile", mobile);
            }
        };
        String params = MakeUrl.postParams(map);
        StringRequest request = new StringRequest(Request.Method.POST, url, params, new HttpResponse<String>() {
            @Override
            public void myResponse(String response) {
                dismissDialog();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                // cancel only stops further ticks; the explicit onFinish call is what restores the
                // label and re-enables the control.
                timer.cancel();
                timer.onFinish();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }

    /**
     * 验证验证码
     */
    public void checkCodeNet(final String code, final String sessionId) {
        // Sends sessionId and code as query parameters to the check endpoint. Any successful Msg
        // response, whatever its content, moves on to the next step, and any error shows the
        // wrong-code toast.
        disPlayProgress("");
        final HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                put("sessionId", sessionId);
                put("code", code);
            }
        };
        String url = MakeUrl.getUrl(Urls.CHECK_SMS_URL, map);
        GsonRequest<Msg> request = new GsonRequest<>(Request.Method.GET, url, Msg.class, null, new HttpResponse<Msg>() {
            @Override
            public void myResponse(Msg response) {
                dismissDialog();
                RegisterSubmitActivity.onShow((Activity) mContext, userName, RegisterSubmitActivity.FORGET_PW);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                Toast.makeText(mContext,"请输入正确的验证码",Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }

    public void checkUserNet(String number){
        // Filters members by EQS_username equal to the typed number; the size of the returned list
        // decides isRegister and whether get-code is enabled.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL, new HashMap<String, Object>(){{put("EQS_username",number);}});
        GsonRequest<List<CheckUser>> request = new GsonRequest<>(Request.Method.GET, url, new TypeToken<List<CheckUser>>() {
        }.getType(), null, new HttpResponse<List<CheckUser>>() {
            @Override
            public void myResponse(List<CheckUser> result) {
                // A non-empty list means the account exists. An empty list disables get-code and
                // tells the user the account is not registered.
                if (result.size()>0){
                    isRegister =false;
                    forgetGetcode.setEnabled(true);
                }else{
                    isRegister =true;
                    forgetGetcode.setEnabled(false);
                    Toast.makeText(mContext,"该账号还没有注册",Toast.LENGTH_LONG).show();
                }
            }
        }, new HttpErrorResponse() {
            // Network failures are ignored, so get-code keeps whatever state the previous result
            // or edit left it in.
            @Override
            public void myErrorResponse(VolleyError error) {

            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Also runs the timer's onFinish, which puts the get-code label and enabled state back to
        // their idle values.
        timer.onFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick no longer updates views after the activity is destroyed.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_getcode:
                if (StringUtils.isMobileNO(forgetName.getText().toString())){
                    // Each tap takes a new timestamp, so only the code from the latest request can
                    // pass checkCodeNet.
                    sessionId = System.currentTimeMillis();
                    getCodeNet(forgetName.getText().toString(), sessionId + "");
                    // Started right after the request is queued; the first tick disables the
                    // control, which blocks repeat taps for the 60 seconds.
                    timer.start();
                }else{
                    Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.forget_submit:
                // No local validation happens here; the code watcher is what decides whether
                // submit can be tapped.
                checkCodeNet(forgetCode.getText().toString(), sessionId + "");
                break;
        }
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. The label shows whole seconds by integer division, so
     * 59400 ms left displays 59.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            forgetGetcode.setEnabled(false);
            forgetGetcode.setText(millisUntilFinished / 1000 + "秒后重新获取");

        }

        @Override
        public void onFinish() {
            // Also called directly from the SMS error path and from onFinish, so it must do
            // nothing beyond resetting the label and enabled state.
            forgetGetcode.setEnabled(true);
            forgetGetcode.setText("获取验证码");
        }
    };
}
