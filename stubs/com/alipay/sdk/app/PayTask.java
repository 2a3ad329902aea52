/*
 * Stand-in for the unserved Alipay SDK (com.alipay.sdk.app.PayTask), written from PayActivity's
 * call. No payment app is here: pay answers that the user cancelled (resultStatus 6001). Only a
 * test may make it answer paid (resultStatus 9000), by setting paidByTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Tests alone set this: true makes pay answer paid. Nothing in the app or stubs sets it. */
    public static volatile boolean paidByTest = false;

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread. Returns "resultStatus={9000};memo={};result={ORDERINFO&success=\"true\"}"
     * when paid, else "resultStatus={6001};memo={用户取消};result={}". showLoading shows nothing here.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidByTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
