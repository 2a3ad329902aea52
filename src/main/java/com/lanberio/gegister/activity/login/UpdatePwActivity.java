/*
 * Lets a logged-in member change their password. A click on the submit button runs local checks on
 * the three text fields. If they pass, a GET fetches the member record for the stored login id,
 * and only a non-null reply leads to a PUT to the same address carrying the old and new passwords.
 * A progress dialog opens before the GET and is closed on every outcome of either request. A
 * successful PUT clears the login and finishes the tracked activities.
 */
package com.lanberio.gegister.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class UpdatePwActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.old_password)
    EditText oldPassword;
    @Bind(R.id.new_pw_one)
    EditText newPwOne;
    @Bind(R.id.new_pw_two)
    EditText newPwTwo;
    @Bind(R.id.check)
    Button check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pw);
        // Binding has to happen before initLisenter, which uses the bound check button.
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, UpdatePwActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("修改密码");
    }

    @Override
    public void initLisenter() {
        check.setOnClickListener(this);
    }

    /**
     * Returns true only when every rule passes, and shows a toast for the first rule that fails.
     * The rules are checked in this order: old password present, both new fields non-empty,
     * length, then match.
     */
    private boolean check() {
        boolean valid = false;
        if (oldPassword.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请输入原始密码", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(newPwOne.getText().toString()) ||
                StringUtils.isEmpty(newPwTwo.getText().toString())) {
            Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_LONG).show();
        } else if (newPwOne.length() < 6 || newPwTwo.length() > 20) {
            Toast.makeText(mContext, "请输入6到20位密码", Toast.LENGTH_LONG).show();
        } else if (!newPwOne.getText().toString().equals(newPwTwo.getText().toString())) {
            Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_LONG).show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        // When validation fails nothing is sent; otherwise the stored login id goes into the URL
        // path as a string.
        if (check()) {
            selectPwNet(String.valueOf(AppContext.loginId));
        }
    }


    /**
     * Resolves the member record first; the PUT uses the id from the server's reply, not the
     * MemberId argument.
     */
    public void selectPwNet(String MemberId) {
        disPlayProgress("数据修改中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + MemberId, null);
        GsonRequest gsonObjRequest = new GsonRequest<Member>(Request.Method.GET, url,
                Member.class, null, new HttpResponse<Member>() {
            @Override
            public void myResponse(Member response) {
                // The server checks the old password, which the update carries.
                if (response != null) {
                    // The new password is read from its field when the GET returns, not at click
                    // time.
                    UpPwNet(String.valueOf(response.getId()), newPwOne.getText().toString());
                } else {
                    dismissDialog();
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name groups this screen's requests so they can be
        // cancelled together by that tag.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    public void UpPwNet(String MemberId, final String password) {
        // The update goes to the same address as the GET: the members URL with the id appended.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + MemberId, null);

        GsonRequest gsonObjRequest = new GsonRequest<Member>(Request.Method.PUT, url,
                Member.class, MakeUrl.postParams(new HashMap<String, String>() {{
            put("oldPassword", oldPassword.getText().toString());
            put("password", password);
        }}), new HttpResponse<Member>() {
            @Override
            public void myResponse(Member response) {
                dismissDialog();
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_LONG).show();
                // After success the stored login is cleared and every activity tracked by
                // AppManager is finished, so this screen does not stay open under the old session.
                appContext.logutUser();
                AppManager.getAppManager().finishAllActivity();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                // Volley sets networkResponse only when the server answered. Timeouts and lost
                // connections only close the dialog, while any HTTP error reply is shown as a
                // wrong password.
                if (error.networkResponse != null) {
                    Toast.makeText(mContext, "密码错误", Toast.LENGTH_LONG).show();
                }
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }


}
