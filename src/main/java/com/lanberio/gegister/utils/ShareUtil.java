package com.lanberio.gegister.utils;

import android.app.Activity;

import com.lanberio.gegister.lisenter.OnShareLisenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the content set by initShare to one platform through the share SDK; the listener gets
 * the result.
 */
public class ShareUtil implements OnShareLisenter {

    private static ShareUtil instance;

    private Activity activity;
    private String title;
    private String url;
    private String content;

    private ShareUtil() {
    }

    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    /**
     * Sets what the next share sends. The image is not sent: the share SDK here sends text and
     * link only.
     */
    public void initShare(Activity activity, String title, String url, String image,
                          String content) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.content = content;
    }

    private void share(SHARE_MEDIA platform, UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(listener)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(url)
                .share();
    }

    @Override
    public void onShareQQZone(UMShareListener umShareListener) {
        share(SHARE_MEDIA.QZONE, umShareListener);
    }

    @Override
    public void onShareQQ(UMShareListener umShareListener) {
        share(SHARE_MEDIA.QQ, umShareListener);
    }

    @Override
    public void onShareWeixin(UMShareListener umShareListener) {
        share(SHARE_MEDIA.WEIXIN, umShareListener);
    }

    @Override
    public void onShareWeixinC(UMShareListener umShareListener) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
    }
}
