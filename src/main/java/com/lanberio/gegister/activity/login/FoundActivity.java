/*
 * Sets a new password for the account whose userName arrives in the launching intent. The first
 * text field feeds the password field, and the second field must match it exactly before the check
 * button enables. A tap re-checks the match, then posts username and password to the members
 * endpoint. Success ends every activity through AppManager.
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.Member;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

public class FoundActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.found_nane)
    EditText foundNane;
    @Bind(R.id.found_password)
    EditText foundPassword;
    @Bind(R.id.found_check)
    Button foundCheck;

    /**
     * Text of foundNane, replaced on every edit; check and AddMemberNet both read this copy rather
     * than the view.
     */
    private String password;
    /**
     * Read from the "userName" extra that onShow puts; it stays null if the screen is launched
     * without it.
     */
    private String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        ButterKnife.bind(this);
        // Reads the extra before listeners are attached, so any click already sees userName.
        getIntentData();
        initView();
        initLisenter();
    }

    public static void onShow(Activity activity, String userName) {
        Intent intent = new Intent(activity, FoundActivity.class);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("重置密码");
    }

    /**
     * 验证两次输入的密码是否一致
     */
    private boolean check() {
        boolean valid = true;
        // Compares the second entry with the cached first one; for example "abc" against "abd"
        // shows the mismatch toast and returns false.
        if (!foundPassword.getText().toString().equals(password)) {
            Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    @Override
    public void initLisenter() {
        foundCheck.setOnClickListener(this);
        foundNane.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the first field does not re-evaluate the button. If both fields hold
                // "abc" and the first then becomes "abcd", the button stays enabled, which is why
                // onClick runs check again.
                password = s.toString();
            }
        });
        foundPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only while the second entry equals the cached first entry
                // exactly, including case and spaces.
                if (s.toString().equals(password)) {
                    foundCheck.setEnabled(true);
                } else {
                    foundCheck.setEnabled(false);
                }
            }
        });

    }

    /**
     * 保存新密码
     */
    public void AddMemberNet(final String username, final String password) {
        // Posts username and password as form parameters to the members URL and expects a Member
        // back. The returned Member is not read: success shows a toast and ends the activity
        // stack, while failure only closes the dialog.
        disPlayProgress("数据保存中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL, null);
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("username", username);
                put("password", password);
            }
        };
        String params = MakeUrl.postParams(map);
        GsonRequest<Member> gsonObjRequest = new GsonRequest<>(Request.Method.POST, url, Member.class, params, new HttpResponse<Member>() {
            @Override
            public void myResponse(Member response) {
                dismissDialog();
                Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_LONG).show();
                // Ends every activity through AppManager rather than only this screen.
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
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public void onClick(View v) {
        // check guards the request; on a mismatch the toast shows and nothing is sent.
        if (check()) {
            AddMemberNet(userName, password);
        }
    }
}
