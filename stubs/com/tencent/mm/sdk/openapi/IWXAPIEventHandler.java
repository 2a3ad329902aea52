/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written for the app's
 * wxapi.WXPayEntryActivity: receives what IWXAPI.handleIntent finds in the entry's Intent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /** A request from WeChat (none is ever sent here). */
    void onReq(BaseReq req);

    /** WeChat's answer to the app's request, e.g. a PayResp with errCode. */
    void onResp(BaseResp resp);
}
