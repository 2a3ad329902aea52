/*
 * Shows the about-us screen: onCreate sets the layout, binds the content text view, sets the
 * action-bar title and then sends one GET request for the article. The JSON reply is parsed into
 * AboutUs, and the HTML in its content text is rendered into the text view. A progress dialog is
 * opened before the request and closed in both the success and the failure callback.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivity;
import com.lanberio.gegister.models.we.AboutUs;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

public class AboutUsActivity extends BaseActivity{

    @Bind(R.id.content)
    TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to come before the request is sent, because the response callback writes to
        // content.
        ButterKnife.bind(this);

        initView();

        getAboutUsAticles();
    }

    @Override
    public void initView() {
        initActionBarView("关于我们");
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void onShow(Activity activity){
        Intent intent=new Intent(activity,AboutUsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获取关于我们文章
     */
    public void getAboutUsAticles(){
        disPlayProgress("");
        final String url= MakeUrl.getUrl(Urls.GET_ABOUT_US_URL,null);
        // Extra request headers; X-Expend-Fields names content, the same field the success
        // callback reads.
        HashMap<String,String> headers=new HashMap<String, String>(){
            {
                put("X-Page-Fields","true");
                put("X-Expend-Fields","content");
            }
        };
        GsonRequest<AboutUs> gsonObjRequest=new GsonRequest<>(Request.Method.GET,
                url,
                AboutUs.class,
                headers,
                null,
                new HttpResponse<AboutUs>(){

                    @Override
                    public void myResponse(AboutUs response) {
                        dismissDialog();
                        content.setText(Html.fromHtml(response.getContent().getText()));
                    }
                },
                new HttpErrorResponse(){

                    @Override
                    public void myErrorResponse(VolleyError error) {
                        dismissDialog();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tags the request with the class's simple name so Volley's queue can cancel it by that
        // tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
