/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written from PayActivity's calls and
 * for the app's wxapi.WXPayEntryActivity: the command type of a pay request and response.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
