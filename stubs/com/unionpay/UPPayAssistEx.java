/*
 * Stand-in for the unserved UnionPay SDK (com.unionpay.UPPayAssistEx), written from PayActivity's
 * call: it starts the pay screen (com.unionpay.uppay.PayActivity) for a result.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** Tests alone set this: true makes the pay screen answer "success". Nothing else sets it. */
    public static volatile boolean paidByTest = false;

    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /**
     * Starts payActivityClass for a result, with the transaction number in the extra "tn". spId,
     * sysProvide and the server mode ("00") change nothing here.
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvide,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", tn);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
