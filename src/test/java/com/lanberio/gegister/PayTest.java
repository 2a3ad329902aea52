/*
 * Pays three kinds of order through PayActivity, one SDK each: UnionPay for a registration, WeChat
 * for a consultation and Alipay for medicine. Each test resets the order to unpaid in the server's
 * store and starts PayActivity from the order screen's pay button. The SDK then fails once and
 * succeeds after its paidByTest flag is set, and payResult reads each outcome dialog. unpay clears
 * all three flags after every test so a success cannot carry into the next one. The helpers hand
 * each SDK's answer back to PayActivity: a result for UnionPay, a new intent through
 * WXPayEntryActivity for WeChat, and a polled dialog for Alipay's own thread.
 */
package com.lanberio.gegister;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.consultation.MyConsultationActivity;
import com.lanberio.gegister.activity.list.MyListActivity;
import com.lanberio.gegister.activity.register.MyRegisterActivity;
import com.lanberio.gegister.activity.register.PayActivity;
import com.lanberio.gegister.activity.user.ConsultationListActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.activity.user.RegisterListActivity;
import com.lanberio.gegister.views.widgets.DialogProgress;
import com.lanberio.gegister.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    @After
    public void unpay() {
        PayTask.paidByTest = false;
        UPPayAssistEx.paidByTest = false;
        WXAPIFactory.paidByTest = false;
    }

    @Test
    public void payARegistrationWithUnionPay() {
        login();
        // The order is the store's live object, so it shows the server's payment state after each
        // attempt without another read.
        JsonObject order = unpaid(server.store().get("rorders", 4));
        MyRegisterActivity.onShow(host(), "4");
        ActivityController<PayActivity> c = payFrom(next(MyRegisterActivity.class), R.id.pay_ok);
        PayActivity pay = c.get();
        assertEquals("￥50.00", text(pay.getWindow().getDecorView(), R.id.all_money));
        // ypay selects UnionPay, whose screen the unionPay helper then answers for.
        click(pay, R.id.ypay);
        click(pay, R.id.pay_btn_ok);
        waitForNet();
        unionPay(pay);
        assertEquals("支付失败", payResult());
        assertEquals("unpaid", order.get("paymentStatus").getAsString());

        UPPayAssistEx.paidByTest = true;
        click(pay, R.id.pay_btn_ok);
        waitForNet();
        unionPay(pay);
        assertEquals("支付成功", payResult());
        // After a success the server marks the order paid, and the app moves to the registration
        // list, which assertPaid waits for.
        assertPaid(order, RegisterListActivity.class);
    }

    @Test
    public void payAConsultationWithWeChat() {
        login();
        JsonObject consult = unpaid(server.store().get("consultings", 1));
        MyConsultationActivity.onShow(host(), "1", false);
        ActivityController<PayActivity> c = payFrom(next(MyConsultationActivity.class), R.id.consultation_ok);
        click(c.get(), R.id.pay_btn_ok);
        weChat(c);
        assertEquals("支付失败", payResult());
        assertEquals("unpaid", consult.get("paymentStatus").getAsString());

        // WeChat's own server tells the hospital's of a payment: the app only shows it
        WXAPIFactory.paidByTest = true;
        click(c.get(), R.id.pay_btn_ok);
        weChat(c);
        assertEquals("支付成功", payResult());
        // The move to the consultation list is delayed, so two seconds of looper time pass before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(ConsultationListActivity.class);
    }

    @Test
    public void payAMedicineOrderWithAlipay() {
        login();
        JsonObject order = unpaid(server.store().get("morders", 1));
        MyListActivity.onShow(host(), "2");
        ActivityController<PayActivity> c = payFrom(next(MyListActivity.class), R.id.pay_ok);
        // zpay selects Alipay, which answers on its own thread, so no network wait comes first and
        // payResult polls for the dialog instead.
        click(c.get(), R.id.zpay);
        click(c.get(), R.id.pay_btn_ok);
        assertEquals("支付失败", payResult());
        assertEquals("unpaid", order.get("paymentStatus").getAsString());

        PayTask.paidByTest = true;
        click(c.get(), R.id.pay_btn_ok);
        assertEquals("支付成功", payResult());
        assertPaid(order, MedicineListActivity.class);
    }

    private static JsonObject unpaid(JsonObject o) {
        // These three fields are reset on the live store object so the order screens load it as
        // unpaid; after payment assertPaid expects fullStatus 2.
        o.addProperty("fullStatus", 1);
        o.addProperty("status", "untreated");
        o.addProperty("paymentStatus", "unpaid");
        return o;
    }

    /** The pay screen that the order screen's pay button opens. */
    private static ActivityController<PayActivity> payFrom(Activity order, int button) {
        click(order, button);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the pay screen is built from the
        // captured intent and taken through setup.
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    /** UnionPay's pay screen, started for a result, answers; its answer goes back to PayActivity. */
    private static void unionPay(PayActivity pay) {
        Intent up = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Creating the SDK's screen is enough for it to set its result, which is then read and
        // delivered to the pay screen.
        ShadowActivity sdk = shadowOf(Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, up).create().get());
        shadowOf(pay).receiveResult(up, sdk.getResultCode(), sdk.getResultIntent());
    }

    /** WeChat answers through the app's WXPayEntryActivity, which hands the answer to PayActivity. */
    private void weChat(ActivityController<PayActivity> c) {
        waitForNet();
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), back.getComponent().getClassName());
        // The intent that WXPayEntryActivity forwards reaches the already-running pay screen as a
        // new intent.
        c.newIntent(back);
    }

    /** The text of the pay result dialog, once shown (Alipay answers on its own thread); closes it. */
    private String payResult() {
        // Polls for up to ten seconds of wall time, running network work each round, until a
        // DialogProgress is the latest dialog and is showing. Once the deadline passes, the
        // assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        Dialog d;
        while (!((d = ShadowDialog.getLatestDialog()) instanceof DialogProgress && d.isShowing())) {
            assertTrue("no pay result", System.currentTimeMillis() < end);
            Thread.yield();
            waitForNet();
        }
        String result = text(d.getWindow().getDecorView(), R.id.content);
        // Closing the dialog means a later payResult call waits for a newly shown one instead of
        // finding this one still open.
        d.findViewById(R.id.delete).performClick();
        return result;
    }

    private void assertPaid(JsonObject order, Class<? extends Activity> list) {
        assertEquals("paid", order.get("paymentStatus").getAsString());
        assertEquals(2, order.get("fullStatus").getAsInt());
        // Two seconds of looper time let the delayed move to the list screen happen, which next
        // then checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(list);
    }
}
