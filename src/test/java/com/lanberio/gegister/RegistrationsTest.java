/*
 * Robolectric tests of the member's list of registration orders and of one order's detail screen,
 * checked against the "rorders" records in the server store, keyed by id. The first test runs
 * delete, call and cancel in sequence, so each step depends on the list that the step before left.
 * The second test rebinds a recycled row to see that the adapter clears fields when an order's
 * doctor cannot be found. Popups are reached through popup(), which takes the latest window the
 * application shadow saw.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.register.MyRegisterActivity;
import com.lanberio.gegister.activity.user.RegisterListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationsTest extends AppTest {

    @Test
    public void listDeleteAndCancelARegistrationAndCallTheServicePhone() {
        login();
        RegisterListActivity.onShow(launch());
        RegisterListActivity orders = next(RegisterListActivity.class);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.register_list)).getRefreshableView();
        // The logged-in member starts with four orders.
        assertEquals(4, list.getAdapter().getCount());

        // Row 0 is order 4, paid and not yet visited: it may not be deleted.
        list.getChildAt(0).performLongClick();
        // Confirming on the paid, unvisited order only shows the toast that an unfinished
        // appointment cannot be deleted.
        popup().findViewById(R.id.ok).performClick();
        assertEquals("预约未完成不能删除！", toast());
        // Row 1 is order 3, which may be deleted: after the confirm it is gone from the store,
        // order 4 remains, and the list shrinks to three rows.
        list.getChildAt(1).performLongClick();
        popup().findViewById(R.id.ok).performClick();
        waitForNet();
        assertNull(server.store().get("rorders", 3));
        assertNotNull(server.store().get("rorders", 4));
        assertEquals(3, list.getAdapter().getCount());

        // After the delete, order 4 is still row 0, so this opens its detail screen.
        shadowOf(list).performItemClick(0);
        MyRegisterActivity order = next(MyRegisterActivity.class);
        assertEquals("浙江省杭州市西湖区文三路 128 号", text(order, R.id.address));
        TextView tell = order.findViewById(R.id.tell);
        assertEquals("400-800-1234", tell.getText().toString());
        ((Spanned) tell.getText()).getSpans(0, tell.length(), ClickableSpan.class)[0].onClick(tell);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4008001234", call.getDataString());

        // For this paid order the action button reads "cancel appointment".
        assertEquals("取消预约", text(order.getWindow().getDecorView(), R.id.pay_cancel));
        click(order, R.id.pay_cancel);
        waitForNet();
        // Cancelling first fetches a quote, shown in a popup with a refund of 50.00 yuan; only
        // btn_ok on that popup sends the cancellation.
        View quote = popup();
        assertTrue(text(quote, R.id.register_money).contains("应退金额：50.00元"));
        quote.findViewById(R.id.btn_ok).performClick();
        waitForNet();
        // The stored order ends with fullStatus 5 and a refundAmount equal to the quoted 50.0.
        assertEquals(5, server.store().get("rorders", 4).get("fullStatus").getAsInt());
        assertEquals(50.0, server.store().get("rorders", 4).get("refundAmount").getAsDouble(), 0);
        // The list screen that opened the order is finished and a fresh RegisterListActivity is
        // started, whose row 0 shows order 4 as refunded with 50.00.
        assertTrue(orders.isFinishing());
        ListView again = ((PullToRefreshListView) next(RegisterListActivity.class).findViewById(R.id.register_list)).getRefreshableView();
        assertEquals("已退款 (退款金额：50.00元)", text(again.getChildAt(0), R.id.register_list_type));
    }

    @Test
    public void anOrderWhoseDoctorIsGoneShowsNoOtherOrdersDoctor() {
        login();
        // Doctor 99 is not in the store, so order 2 has no doctor to show.
        server.store().get("rorders", 2).addProperty("doctorId", 99);
        RegisterListActivity.onShow(launch());
        ListView list = ((PullToRefreshListView) next(RegisterListActivity.class).findViewById(R.id.register_list)).getRefreshableView();
        // Order 2 is bound into the row of order 3, whose doctor and evaluate button it showed.
        assertEquals("王建国", text(list.getChildAt(1), R.id.register_list_name));
        // Passing row 1's view as convertView mimics recycling: the name must come out empty and
        // the evaluate button hidden, rather than keep what that row showed.
        View row = list.getAdapter().getView(2, list.getChildAt(1), list);
        assertEquals("", text(row, R.id.register_list_name));
        assertEquals(View.GONE, row.findViewById(R.id.register_list_type_btn).getVisibility());

        // The detail screen still opens for order 2 without a doctor and shows its price of 30.00.
        MyRegisterActivity.onShow(host(), "2");
        assertEquals("￥30.00", text(next(MyRegisterActivity.class), R.id.money));
    }

    /**
     * Returns the content view of the most recent popup window and fails if that window is not
     * showing; if no popup was ever shown, window is null and this throws.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }
}
