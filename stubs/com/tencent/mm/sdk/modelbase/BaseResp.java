/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written from PayActivity's calls and
 * for the app's wxapi.WXPayEntryActivity: WeChat's answer to a request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0: done (paid); -2: cancelled by the user. */
    public int errCode;

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
