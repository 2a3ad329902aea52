/*
 * Covers the prescription and medicine-order screens against the test server's store. The tests
 * list prescriptions from the profile, delete one through the long-press popup, and open one on to
 * address choice. They also go from address choice into the order confirmation, covering its fees,
 * the decoction toggle, the invoice rules and the stored order. Further tests pay for or cancel an
 * order, forward a new prescription through a reused address screen, and confirm receipt of a
 * shipped order and view its logistics. confirmPrescriptionOne() opens the confirmation directly
 * with address 1 from the store.
 */
package com.lanberio.gegister;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.list.ListConfirmActivity;
import com.lanberio.gegister.activity.list.ListDetailConfirmActivity;
import com.lanberio.gegister.activity.list.LogisticsActivity;
import com.lanberio.gegister.activity.list.MedicineDetailedActivity;
import com.lanberio.gegister.activity.list.MyListActivity;
import com.lanberio.gegister.activity.list.SelectAddressActivity;
import com.lanberio.gegister.activity.register.PayActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.models.list.MemberAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicineTest extends AppTest {

    @Test
    public void prescriptionsListDeleteAndOpenOne() {
        MedicineListActivity a = fromProfile(R.id.we_list, MedicineListActivity.class);
        ListView list = a.<PullToRefreshListView>findViewById(R.id.medicine_mylist).getRefreshableView();
        // Row 2 is a shipped order, and its deletion is refused with a toast while prescription 2
        // stays stored.
        assertEquals(3, list.getCount());
        assertEquals("李秀兰", text(row(list, 0), R.id.medicine_name));
        assertEquals("已发货", text(row(list, 2), R.id.medicine_type));
        longClickThenOk(list, 2);
        assertEquals("此订单不能删除！", toast());
        assertNotNull(server.store().get("prescriptions", 2));
        // Deleting row 0 removes prescription 3 from both the store and the list, leaving two
        // rows.
        longClickThenOk(list, 0);
        waitForNet();
        assertNull(server.store().get("prescriptions", 3));
        assertEquals(2, list.getCount());
        assertEquals("待处理", text(row(list, 0), R.id.medicine_type));
        // After the delete, the first row is prescription 1, whose id is forwarded to the address
        // screen below.
        list.performItemClick(row(list, 0), 0, 0);
        ListDetailConfirmActivity d = next(ListDetailConfirmActivity.class);
        assertEquals("张三", text(d, R.id.painet_name));
        assertEquals("张仲和", text(d, R.id.doctor_name));
        assertEquals("党参15g，白术12g，茯苓15g，炙甘草6g，酸枣仁20g", text(d, R.id.visit_list));
        assertEquals("7贴", text(d, R.id.visit_list_num));
        click(d, R.id.btn_ok);
        Intent select = nextIntent(SelectAddressActivity.class);
        assertEquals("1", select.getStringExtra("mediceineId"));
        assertEquals("decoctionPieces", select.getStringExtra("medicineType"));
    }

    @Test
    public void aPrescriptionWithoutItsPatientIsListedWithNoName() {
        // With the patient removed from prescription 3, the list still shows all three rows, and
        // row 0 shows an empty name.
        server.store().get("prescriptions", 3).remove("patient");
        MedicineListActivity a = fromProfile(R.id.we_list, MedicineListActivity.class);
        ListView list = a.<PullToRefreshListView>findViewById(R.id.medicine_mylist).getRefreshableView();
        assertEquals(3, list.getCount());
        assertEquals("", text(row(list, 0), R.id.medicine_name));
    }

    @Test
    public void orderMedicineWithoutDecoctionThenPayOrCancel() {
        login();
        SelectAddressActivity.onShow(launch(), "1", "decoctionPieces");
        SelectAddressActivity s = next(SelectAddressActivity.class);
        ListView addresses = s.findViewById(R.id.list);
        assertEquals(2, addresses.getCount());
        row(addresses, 0).performClick();
        ListConfirmActivity c = next(ListConfirmActivity.class);
        assertEquals("浙江省杭州市西湖区文三路 100 号 2 幢 301 室", text(c, R.id.tv_address));
        // The total is 73.92 + 21.00 + 5.00 - 5.00 = 94.92.
        assertEquals("￥73.92", text(c, R.id.drug_money));
        assertEquals("￥21.00", text(c, R.id.tisane_money));
        assertEquals("￥5.00", text(c, R.id.distribution_money));
        assertEquals(View.VISIBLE, c.findViewById(R.id.fee_layout).getVisibility());
        assertEquals("￥-5.00", text(c, R.id.discount));
        assertEquals("￥94.92", text(c, R.id.total));
        // Turning off decoction removes the 21.00 and makes delivery free, so the total is the
        // drug cost alone: 73.92.
        click(c, R.id.tisane);
        // local delivery without decoction is free already: no discount, so no discount row
        assertEquals(View.GONE, c.findViewById(R.id.fee_layout).getVisibility());
        assertEquals("￥0.00", text(c, R.id.distribution_money));
        assertEquals("￥73.92", text(c, R.id.total));
        click(c, R.id.invoice);
        type(c, R.id.invoice_name, "杭州某公司");
        click(c, R.id.confirm_ok);
        waitForNet();
        // The stored order is found by its prescription id. Its N flag and amount match the
        // confirmation after the toggle.
        JsonObject o = server.store().first("morders", x -> "1".equals(x.get("prescriptionId").getAsString()));
        assertEquals("N", o.get("decoctionFlag").getAsString());
        assertEquals(73.92, o.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("杭州某公司", o.getAsJsonObject("invoice").get("title").getAsString());
        assertEquals("药费", o.getAsJsonObject("invoice").get("content").getAsString());

        MyListActivity m = next(MyListActivity.class);
        assertEquals("未支付", text(m, R.id.pay_status));
        assertEquals("￥73.92", text(m, R.id.all_money));
        assertEquals("杭州某公司", text(m, R.id.invoice_name));
        click(m, R.id.pay_ok);
        // Paying starts PayActivity with the order's serial number and amount taken from the
        // stored order.
        Intent pay = nextIntent(PayActivity.class);
        assertEquals("medicine", pay.getStringExtra("type"));
        assertEquals(o.get("orderSn").getAsString(), pay.getStringExtra("orderSn"));
        assertEquals(73.92, pay.getDoubleExtra("totalAmont", 0), 0.001);
        // Cancelling marks the stored order as cancelled and returns to the prescription list.
        click(m, R.id.pay_cancel);
        waitForNet();
        assertEquals("cancelled", o.get("status").getAsString());
        nextIntent(MedicineListActivity.class);
    }

    @Test
    public void orderWithAnInvoiceButNoTitleIsRefused() {
        ListConfirmActivity c = confirmPrescriptionOne();
        click(c, R.id.invoice);
        click(c, R.id.confirm_ok);
        waitForNet();
        // A ticked invoice with no title gives a toast, and no order is stored for prescription 1.
        assertEquals("请输入发票信息", toast());
        assertNull(server.store().first("morders", x -> "1".equals(x.get("prescriptionId").getAsString())));
    }

    @Test
    public void anUntickedInvoiceOrdersNoInvoice() {
        ListConfirmActivity c = confirmPrescriptionOne();
        click(c, R.id.invoice);
        type(c, R.id.invoice_name, "杭州某公司");
        // The second click unticks the invoice, so the typed title is dropped and the order has no
        // invoice field.
        click(c, R.id.invoice);
        click(c, R.id.confirm_ok);
        waitForNet();
        JsonObject o = server.store().first("morders", x -> "1".equals(x.get("prescriptionId").getAsString()));
        assertFalse(o.has("invoice"));
    }

    @Test
    public void aReusedAddressScreenForwardsTheNewPrescription() {
        login();
        SelectAddressActivity.onShow(launch(), "1", "decoctionPieces");
        SelectAddressActivity s = next(SelectAddressActivity.class);
        Bundle b = new Bundle();
        b.putString("mediceineId", "3");
        b.putString("medicineType", "granules");
        // The address screen is started again from itself with prescription 3 and granules. The
        // intent is handed to the same instance as a new intent, and the next pick must forward
        // those new values rather than prescription 1.
        SelectAddressActivity.onShow(s, true, b);
        new Instrumentation().callActivityOnNewIntent(s, nextIntent(SelectAddressActivity.class));
        waitForNet();
        row(s.findViewById(R.id.list), 0).performClick();
        Intent confirm = nextIntent(ListConfirmActivity.class);
        assertEquals("3", confirm.getStringExtra("mediceineId"));
        assertEquals("granules", confirm.getStringExtra("medicineType"));
    }

    @Test
    public void shippedOrderReceivedAndItsLogistics() {
        login();
        MedicineDetailedActivity.onShow(launch(), "2");
        MedicineDetailedActivity d = next(MedicineDetailedActivity.class);
        assertEquals("已发货", text(d, R.id.visit_order_type));
        assertTrue(d.findViewById(R.id.btn_ok).isEnabled());
        click(d, R.id.btn_ok);
        waitForNet();
        // Confirming receipt completes the stored order, and the button is then disabled and
        // relabelled.
        assertEquals("completed", server.store().get("morders", 1).get("status").getAsString());
        assertFalse(d.findViewById(R.id.btn_ok).isEnabled());
        assertEquals("已取药", text(d, R.id.btn_ok));
        click(d, R.id.medicine_wl);
        LogisticsActivity g = next(LogisticsActivity.class);
        assertEquals("顺丰速运", text(g, R.id.logis_company));
        assertEquals("SF1000000001", text(g, R.id.logis_sn));
        assertEquals("运输中", text(g, R.id.logis_type));
        ListView routes = g.findViewById(R.id.list);
        // The logistics list shows four route entries, and the first one carries the
        // delivery-in-progress text.
        assertEquals(4, routes.getCount());
        assertTrue(text(row(routes, 0), R.id.content).contains("正在派送途中"));
    }

    /** Logged in, the order confirmation of prescription 1 (decoction pieces) to address 1. */
    private ListConfirmActivity confirmPrescriptionOne() {
        login();
        Bundle b = new Bundle();
        // Address 1 is converted from the store's JSON into MemberAddress with Gson, the form the
        // confirmation screen takes in its bundle.
        b.putSerializable("memberAddress", new Gson().fromJson(server.store().get("address", 1), MemberAddress.class));
        b.putString("mediceineId", "1");
        b.putString("medicineType", "decoctionPieces");
        ListConfirmActivity.onShow(launch(), false, b);
        ListConfirmActivity c = next(ListConfirmActivity.class);
        return c;
    }

    private void longClickThenOk(ListView list, int position) {
        // The long-press listener is called directly with the row's view, then the popup's ok
        // button is pressed, and the looper runs the work they post. Callers add a network wait
        // only when the delete goes ahead.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
