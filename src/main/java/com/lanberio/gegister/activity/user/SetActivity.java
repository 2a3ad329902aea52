/*
 * Settings screen that opens related screens, logs the user out and checks for a newer app build.
 * onCreate sets the layout, binds the view fields, shows the title and current version, and wires
 * the click listeners. Every tap goes through one onClick that switches on the view id. The
 * version check sends a GET request through the shared Volley queue, shows a progress dialog until
 * the answer or error arrives, and hands the parsed result to UpdateManager.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.login.UpdatePwActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.BaseTools;
import com.lanberio.gegister.managers.UpdateManager;
import com.lanberio.gegister.models.SysVersion;
import com.lanberio.gegister.models.we.Version;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

public class SetActivity extends BaseActivityManager implements View.OnClickListener {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and cannot be private, because the
     * binder assigns them directly.
     */
    @Bind(R.id.set_cancellation)
    Button setCancellation;
    @Bind(R.id.set_switchbutton)
    SwitchButton setSwitchbutton;
    @Bind(R.id.set_uppassword)
    TextView setUppassword;
    @Bind(R.id.set_feedback)
    TextView setFeedback;
    @Bind(R.id.set_aboutus)
    TextView setAboutus;
    @Bind(R.id.set_statement)
    TextView setStatement;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.version_layout)
    RelativeLayout versionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set);
        // Binding must come before initView and initLisenter, which read the bound fields; with
        // the order swapped they would still be null.
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void onShow(Activity mContext){
        Intent intent = new Intent(mContext, SetActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("设置");
        // Shows the installed version as reported by BaseTools.
        version.setText(BaseTools.getVersion(mContext));
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        setCancellation.setOnClickListener(this);
        setUppassword.setOnClickListener(this);
        setFeedback.setOnClickListener(this);
        setAboutus.setOnClickListener(this);
        setStatement.setOnClickListener(this);
        versionLayout.setOnClickListener(this);

        setSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Logs out through the shared AppContext and then leaves the screen.
            case R.id.set_cancellation:
                AppContext.getInstance().logutUser();
                onFinish();
                break;

            case R.id.set_uppassword:
                // Changing the password needs a logged-in user; otherwise only a long toast is
                // shown.
                if (appContext.getLoginUserInfo() != null) {
                    UpdatePwActivity.onShow(this);
                } else {
                    Toast.makeText(mContext, "您还未登录", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.set_feedback:
                FeedBackActivity.onShow(this);
                break;
            case R.id.set_aboutus:
                AboutUsActivity.onShow(this);
                break;
            case R.id.set_statement:
                ManifestActivity.onShow(this);
                break;
            case R.id.version_layout:
                getVersion();
                break;
        }
    }

    /**
     * The progress dialog is dismissed in both the success and the error callback, so it closes
     * whether the request succeeds or fails.
     */
    private void getVersion() {
        disPlayProgress("版本检测中...");
        String url = MakeUrl.getUrl(Urls.GET_VERSION, null);

        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };

        GsonRequest<Version> gsonObjRequest = new GsonRequest<Version>(
                Request.Method.GET, url, Version.class, headers, null,
                new HttpResponse<Version>() {
                    @Override
                    public void myResponse(Version response) {
                        dismissDialog();
                        if (response != null) {
                            // The description field carries JSON text with escaping backslashes;
                            // all backslashes are removed before Gson parses it as a SysVersion.
                            String des = response.getDescription().replaceAll("\\\\", "");
                            SysVersion sysVersion = new Gson().fromJson(des, SysVersion.class);
                            // UpdateManager decides from the parsed version whether a newer build
                            // exists, and this screen shows the up-to-date toast only when it
                            // reports none.
                            boolean hasNew = UpdateManager.getUpdateManager().hasNewVersion(SetActivity.this,sysVersion);
                            if(!hasNew){
                                Toast.makeText(mContext, "当前已是最新版", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }
        );
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagged with the class's simple name so this screen's requests can be found in the queue
        // by that tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
