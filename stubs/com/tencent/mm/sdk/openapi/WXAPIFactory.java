/*
 * Stand-in for the unserved WeChat SDK (com.tencent.mm.sdk), written from PayActivity's calls and
 * for the app's wxapi.WXPayEntryActivity. No WeChat app is here: a pay request is answered as
 * cancelled by the user (errCode -2), the way WeChat answers, by starting the app's
 * wxapi.WXPayEntryActivity with the response. Only a test may make it answer paid (errCode 0),
 * by setting paidByTest.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    /** Tests alone set this: true makes a pay request answer paid. Nothing in the app or stubs sets it. */
    public static volatile boolean paidByTest = false;

    private static final String EXTRA_COMMAND = "com.tencent.mm.sdk.resp.command";
    private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.resp.errCode";

    private WXAPIFactory() {
    }

    /** Does not touch the context here (callers create it before their Activity is attached). */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, paidByTest ? 0 : -2);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            handler.onResp(resp);
            return true;
        }
    }
}
