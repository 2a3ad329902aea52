/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written from PayActivity's calls and
 * for the app's wxapi.WXPayEntryActivity: a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
