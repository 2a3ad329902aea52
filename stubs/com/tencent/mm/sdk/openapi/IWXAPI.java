/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written from PayActivity's calls and
 * for the app's wxapi.WXPayEntryActivity: the app's link to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Sends the request to WeChat, which answers by starting the app's
     * "<package>.wxapi.WXPayEntryActivity" with the response in the Intent.
     */
    boolean sendReq(BaseReq req);

    /** Reads a response from the entry activity's Intent and hands it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
