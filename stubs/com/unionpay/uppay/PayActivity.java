/*
 * Stand-in for the unserved UnionPay SDK's pay screen (com.unionpay.uppay.PayActivity), written
 * from PayActivity.onActivityResult: no payment app is here, so it answers at once with
 * "pay_result" = "cancel". Only a test may make it answer "success" (UPPayAssistEx.paidByTest);
 * then "result_data" carries "pay_result=success&tn=TN" for the server's check.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (UPPayAssistEx.paidByTest) {
            data.putExtra("pay_result", "success");
            data.putExtra("result_data", "pay_result=success&tn=" + getIntent().getStringExtra("tn"));
        } else {
            data.putExtra("pay_result", "cancel");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
