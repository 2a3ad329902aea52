/*
 * Covers the invoice form InvoiceSignActivity, reached from a registration order's pay_ok button
 * and from a consultation chat. The first test changes the content type, fills and submits the
 * form, and reads the invoice stored on registration order 3. Reopening that order then shows the
 * same data in a read-only view. The second test walks the form's checks in order (name, phone,
 * area), confirms nothing is stored while the form is incomplete, and then checks the stored
 * consultation invoice. invoiceForm() builds the form with an ActivityController so that fill()
 * can feed the area screens' result back through newIntent.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.consultation.ConsultationChatActivity;
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.activity.register.ChildAddressActivity;
import com.lanberio.gegister.activity.register.InvoiceSignActivity;
import com.lanberio.gegister.activity.register.MyRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceTest extends AppTest {

    @Test
    public void invoiceARegistrationAndViewItOnTheOrder() {
        login();
        MyRegisterActivity.onShow(host(), "3");
        MyRegisterActivity order = next(MyRegisterActivity.class);
        // An order without an invoice offers to create one; after the submit the same button
        // offers to view it.
        assertEquals("开发票", text(order, R.id.pay_ok));
        click(order, R.id.pay_ok);
        ActivityController<InvoiceSignActivity> c = invoiceForm();
        InvoiceSignActivity form = c.get();
        // The amount and the default content come from the order being invoiced, and they differ
        // in the consultation test.
        assertEquals("￥20.00", text(form, R.id.account));
        assertEquals("挂号费", text(form, R.id.invoice_content));
        click(form, R.id.invoice_layout);
        ListView contents = form.findViewById(R.id.invice_list);
        // Row 1 is built through the adapter, and its invice_content_type view is clicked to
        // choose the content; there is no item click on the list.
        contents.getAdapter().getView(1, null, contents).findViewById(R.id.invice_content_type).performClick();
        assertEquals("诊疗费", text(form, R.id.invoice_content));
        fill(c);
        click(form, R.id.btn_ok);
        waitForNet();
        // A successful submit finishes both the form and the order screen.
        assertTrue(form.isFinishing());
        assertTrue(order.isFinishing());
        JsonObject invoice = server.store().get("rorders", 3).getAsJsonObject("invoice");
        // The stored key matches the content picked from row 1, while the consultation test keeps
        // its default Z01.
        assertEquals("R02", invoice.get("contentKey").getAsString());
        assertEquals("杭州某某科技有限公司", invoice.get("title").getAsString());
        assertEquals("330106", invoice.getAsJsonObject("area").get("id").getAsString());

        MyRegisterActivity.onShow(host(), "3");
        order = next(MyRegisterActivity.class);
        assertEquals("查看发票", text(order, R.id.pay_ok));
        click(order, R.id.pay_ok);
        InvoiceSignActivity view = next(InvoiceSignActivity.class);
        assertEquals("发票信息", text(view, R.id.title_text));
        assertEquals("李四", text(view, R.id.name));
        assertEquals("13900000002", text(view, R.id.tell_phone));
        assertEquals("文三路 1 号", text(view, R.id.address_detail));
        assertEquals(areaName(), text(view, R.id.address));
        assertEquals("杭州某某科技有限公司", text(view, R.id.invoice_title));
        assertEquals("诊疗费", text(view, R.id.invoice_content));
        assertEquals("￥20.00", text(view, R.id.account));
        // In view mode the submit button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void invoiceAConsultationFromItsChatRefusesAnIncompleteForm() {
        login();
        ConsultationChatActivity.onShow(host(), "1", "张仲和");
        ConsultationChatActivity chat = next(ConsultationChatActivity.class);
        click(chat, R.id.chat_evl);
        ActivityController<InvoiceSignActivity> c = invoiceForm();
        InvoiceSignActivity form = c.get();
        assertEquals("咨询费", text(form, R.id.invoice_content));
        click(form, R.id.btn_ok);
        // Each submit reports only the first failing check. A seven-digit phone gets past the name
        // check and fails the contact check.
        assertEquals("请输入姓名", toast());
        type(form, R.id.name, "李四");
        type(form, R.id.tell_phone, "1390000");
        click(form, R.id.btn_ok);
        assertEquals("请输入联系方式", toast());
        type(form, R.id.tell_phone, "13900000002");
        click(form, R.id.btn_ok);
        assertEquals("请选择地区", toast());
        // The network wait lets any request from the refused submits finish, so the null invoice
        // shows none was stored.
        waitForNet();
        assertNull(server.store().get("consultings", 1).get("invoice"));

        fill(c);
        click(form, R.id.btn_ok);
        waitForNet();
        assertTrue(chat.isFinishing());
        JsonObject invoice = server.store().get("consultings", 1).getAsJsonObject("invoice");
        assertEquals("Z01", invoice.get("contentKey").getAsString());
        assertEquals("李四", invoice.get("recipientsName").getAsString());
        assertEquals(30.0, invoice.get("amount").getAsDouble(), 0);
    }

    /** Recipient, phone, area (picked through the area screens, as the user does), address and title. */
    private void fill(ActivityController<InvoiceSignActivity> c) {
        // The pick is row 0 in the area list and row 2 in the district list. The address text is
        // compared with area 330106's displayName, so row 2 must be that district in the store's
        // data.
        InvoiceSignActivity form = c.get();
        type(form, R.id.name, "李四");
        type(form, R.id.tell_phone, "13900000002");
        click(form, R.id.address_layout);
        AddressActivity areas = next(AddressActivity.class);
        rowClick(areas.findViewById(R.id.child), 0);
        ChildAddressActivity districts = next(ChildAddressActivity.class);
        rowClick(districts.findViewById(R.id.child_list), 2);
        // The district pick starts the form again carrying the area. newIntent delivers it to the
        // same form instance, so the name and phone typed earlier stay.
        c.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(areaName(), text(form, R.id.address));
        type(form, R.id.address_detail, "文三路 1 号");
        type(form, R.id.invoice_title, "杭州某某科技有限公司");
    }

    private String areaName() {
        // The expected area text is read from the store, so it follows the server data.
        return server.store().get("areas", 330106).get("displayName").getAsString();
    }

    private ActivityController<InvoiceSignActivity> invoiceForm() {
        // The started intent is taken directly rather than through next(), so the test keeps a
        // controller it can pass to fill().
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvoiceSignActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InvoiceSignActivity> c = Robolectric.buildActivity(InvoiceSignActivity.class, intent).setup();
        waitForNet();
        return c;
    }

    private static void rowClick(ListView list, int position) {
        // Idling before the click lets the list get its data, and idling after runs what the click
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
