/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize), written for the app's
 * utils.ShareUtil: shares a title, a text and a link to one platform's app with ACTION_SEND. When
 * no activity of that platform's app takes it (no such app on the device), the listener gets
 * onError; otherwise the app is started and the listener gets onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        String message = text == null ? "" : text;
        if (targetUrl != null && targetUrl.length() > 0) {
            message = message.length() > 0 ? message + "\n" + targetUrl : targetUrl;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage(packageOf(platform));
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, message);
        if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            if (callback != null) {
                callback.onError(platform, new IllegalStateException("没有安装分享应用：" + platform));
            }
            return;
        }
        activity.startActivity(send);
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            default:
                return "com.qzone";
        }
    }
}
