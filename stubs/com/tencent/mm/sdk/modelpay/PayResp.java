/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written for the app's
 * wxapi.WXPayEntryActivity: the answer to a PayReq, handed over by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
