/*
 * Shows a statement screen whose text comes from the server. onCreate binds the text view, sets
 * the action bar title and then fires one GET request. The reply is rendered as HTML into that
 * view. Binding must come before the request, because the reply callback writes to the bound view.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivity;
import com.lanberio.gegister.models.we.Manifest;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

/**
 * 声 明
 */
public class ManifestActivity extends BaseActivity {
    @Bind(R.id.manifest)
    TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menifest);
        ButterKnife.bind(this);
        initView();
        getManifest();
    }

    @Override
    public void initView() {
        initActionBarView("声明");
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, ManifestActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获取声明
     */
    public void getManifest() {
        // The statement URL takes no query parameters, hence the null map.
        String url = MakeUrl.getUrl(Urls.GET_MANIFEST_URL, null);
        GsonRequest<Manifest> gsonObjRequest = new GsonRequest<Manifest>(Request.Method.GET, url, Manifest.class,
                new HashMap<String, String>() {
                    {
                        put("X-Page-Fields", "true");
                    }
                }, null, new HttpResponse<Manifest>() {
            @Override
            public void myResponse(Manifest response) {
                // The reply's summary is parsed as HTML, so tags in it become styled text instead
                // of being shown literally.
                content.setText(Html.fromHtml(response.getSummary()));
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Failures are only logged. The text view keeps its layout content, and nothing is
                // retried beyond the request's retry policy.
                Log.i("TAG", "error");
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging the request with the class's simple name lets requests from this screen be
        // matched by tag in the Volley queue.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
