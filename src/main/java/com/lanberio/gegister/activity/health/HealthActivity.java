/*
 * Shows one health article, chosen by an id passed in the launching Intent. onCreate binds the
 * views, reads the id, configures the WebView and title bar, and then requests the article's HTML.
 * The response has every image restyled before it is loaded into the WebView. A title-bar button
 * opens a share popup, and its click listener sends the chosen share and closes that popup. The
 * share outcome callbacks show a toast for success, failure or cancel.
 */
package com.lanberio.gegister.activity.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.StringRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.ShareUtil;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HealthActivity extends BaseActivityManager implements UMShareListener {

    @Bind(R.id.WebView)
    WebView WebView;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.arititle)
    TextView arititle;
    @Bind(R.id.pic)
    ImageView pic;
    private String Id;
    private PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        ButterKnife.bind(this);
        // This must run before selectArticleNet, which builds the request URL from Id.
        getIntentData();
        initView();
        selectArticleNet();
    }

    /**
     * The id extra set here is read back by getIntentData under the same "id" key. A null or
     * missing id still reaches the URL built in selectArticleNet.
     */
    public static void onShow(Activity activity, String id) {
        Intent intent = new Intent(activity, HealthActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Id = getIntent().getStringExtra("id");
    }

    /**
     * The WebView settings must be applied before selectArticleNet loads content. This holds
     * because onCreate calls initView first.
     */
    @Override
    public void initView() {
        super.initView();
        initActionBarView("保健养生");
        mActionBarView.setRightImageButton(R.drawable.more_selector, new ActionBarView.OnRightImageButtonClickListener() {
            @Override
            public void onClick(View button) {
                showPop();
            }
        });
        // The page is decoded as UTF-8 to match the encoding passed to loadDataWithBaseURL.
        WebView.getSettings().setDefaultTextEncodingName("utf-8");
        WebSettings settings = WebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN together with the overview mode narrows the content to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Removes these named JavaScript interfaces from the WebView, so pages loaded with
        // JavaScript enabled cannot reach them.
        WebView.removeJavascriptInterface("accessibility");
        WebView.removeJavascriptInterface("accessibilityTraversal");
        WebView.removeJavascriptInterface("searchBoxJavaBridge");
    }

    private void showPop() {
        // The returned window is kept so that popOnClicklistenner can dismiss it. That listener is
        // only attached through this call, so the field is set before any click arrives.
        popupWindow=PopupwindowManager.getPopupwindowManager(mContext).UpShareWindow(findViewById(R.id.health),popOnClicklistenner);
    }

    @Override
    public void initLisenter() {

    }

    /**
     * The progress dialog opened here is closed on both the success path and the error path. The
     * URL is the content endpoint, then the article id, then "/content". For example, id 42 gives
     * GET_ARTICLES_CONTENT_URL + "42/content".
     */
    public void selectArticleNet() {
        disPlayProgress("数据加载中...");
        String url = MakeUrl.getUrl(Urls.GET_ARTICLES_CONTENT_URL+ Id + "/content", null);
        StringRequest gsonObjRequest=new StringRequest(Request.Method.GET, url, null, new HttpResponse<String>() {
            @Override
            public void myResponse(String response) {
                dismissDialog();
                // Jsoup wraps a fragment in a full html/head/body document, so doc_Dis.toString()
                // always yields a complete page.
                Document doc_Dis = Jsoup.parse(response);
                Elements ele_Img = doc_Dis.getElementsByTag("img");
                // The size check only skips an empty loop, because the for-each alone would
                // already do nothing when there are no images.
                if (ele_Img.size() != 0) {
                    for (Element element : ele_Img) {
                        // Overwrites any existing inline style so that each image fills the column
                        // width and keeps its aspect ratio.
                        element.attr("style", "width: 100%;height: auto;");
                    }
                }
                String newHtmlContent = doc_Dis.toString();
                // The base URL makes relative image and link paths in the article resolve against
                // BASIC_URL.
                WebView.loadDataWithBaseURL(Urls.BASIC_URL, newHtmlContent,
                        "text/html", "utf-8", null);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure the dialog closes and the WebView stays as it was, with no message
                // shown.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name lets the Volley queue cancel all of this screen's
        // requests together.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private View.OnClickListener popOnClicklistenner=new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // The share content is initialised before each choice, so all four targets receive the
            // same title, link and text.
            ShareUtil.getInstance().initShare(HealthActivity.this,"这是分享的标题","www.baidu.com","","这是分享的内容");
            switch (v.getId()) {
                case R.id.weixin:
                    ShareUtil.getInstance().onShareWeixin(HealthActivity.this);
                    break;
                case R.id.weixinC:
                    ShareUtil.getInstance().onShareWeixinC(HealthActivity.this);
                    break;
                case R.id.qqZone:
                    ShareUtil.getInstance().onShareQQZone(HealthActivity.this);
                    break;
                case R.id.qq:
                    ShareUtil.getInstance().onShareQQ(HealthActivity.this);
                    break;
            }
            // The popup closes after any click, including a click whose id matches no case, in
            // which case nothing is shared.
            popupWindow.dismiss();
        }
    };

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(mContext,"分享成功",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(mContext,"分享失败",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(mContext,"取消分享",Toast.LENGTH_LONG).show();
    }
}
