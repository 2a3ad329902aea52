/*
 * Lets the user send a text suggestion. onCreate binds the views, sets the title, reads the login
 * user's mobile number into phone and hooks the confirm button. A tap runs cheack, which copies
 * the text into content and stops with a toast when it is empty; otherwise postFeedBack POSTs
 * content, phone and a fixed comeFrom as JSON. Success thanks the user and closes the screen;
 * failure only clears the dialog.
 */
package com.lanberio.gegister.activity.user;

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
import com.lanberio.gegister.activity.BaseActivity;
import com.lanberio.gegister.models.we.FeedBack;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.feedback)
    EditText feedback;
    @Bind(R.id.feedback_ok)
    Button feedback_Ok;

    /**
     * Filled by cheack on each tap and read when the JSON body is built, so the body carries the
     * text as it was at that tap.
     */
    private String content;
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fend_back);
        ButterKnife.bind(this);

        initView();
        // phone is read once here; a login change while the screen is open is not seen.
        getData();
        initLisenter();
    }

    /**
     * phone stays null when nobody is logged in or the login user has no details. JSONObject.put
     * with a null value leaves the key out, so the body then has no "phone".
     */
    private void getData() {
        if (null != appContext.getLoginUserInfo() && null != appContext.getLoginUserInfo().getDetails()) {
            phone = appContext.getLoginUserInfo().getDetails().getMobile();
        }
    }

    @Override
    public void initView() {
        initActionBarView("意见反馈");
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        feedback_Ok.setOnClickListener(this);
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns false and shows a toast when the text is empty; content is updated either way.
     */
    private boolean cheack() {
        boolean aBoolean = true;
        content = feedback.getText().toString();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入您的建议", Toast.LENGTH_LONG).show();
            aBoolean = false;
        }
        return aBoolean;

    }

    private void postFeedBack() {
        GsonRequest<FeedBack> gsonObjRequest = new GsonRequest<FeedBack>(
                Request.Method.POST,
                MakeUrl.getUrl(Urls.POST_FEED_BACK, null), FeedBack.class,
                new HashMap<String, String>() {{
                    put("X-Page-Fields", "true");
                }}, new JSONObject() {{
            try {
                put("comeFrom", "androidPersonal");
                put("content", content);
                put("phone", phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }}.toString(), new HttpResponse<FeedBack>() {
            @Override
            public void myResponse(FeedBack response) {
                dismissDialog();
                Toast.makeText(mContext, "感谢您的反馈", Toast.LENGTH_LONG).show();
                // finish() leaves the screen only after a successful response.
                FeedBackActivity.this.finish();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // The activity stays open with the text kept, so the user can tap again to resend.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public void onClick(View v) {
        if (cheack()) {
            postFeedBack();
        }
    }
}
