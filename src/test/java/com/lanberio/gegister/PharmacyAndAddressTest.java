/*
 * Covers the pharmacy list filtered by region and the delivery address book. Regions and areas are
 * chosen on picker screens whose choice returns as a new intent to the screen that opened them.
 * newIntent delivers the next started intent to that running instance and waits for its reload,
 * and clickRow picks a picker row by area name. The tests check paging and three-level filtering,
 * a reshow without extras, and the add, edit, default and delete cycle against the server's store.
 * They also check the message shown for each missing address field.
 */
package com.lanberio.gegister;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.list.EditAddressActivity;
import com.lanberio.gegister.activity.list.LinkageAddressActivity;
import com.lanberio.gegister.activity.list.ManageAddressActivity;
import com.lanberio.gegister.activity.list.PharmacyActivity;
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.activity.register.ChildAddressActivity;
import com.lanberio.gegister.models.list.WeAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PharmacyAndAddressTest extends AppTest {

    @Test
    public void pharmaciesByRegionOnThreeLevels() {
        login();
        PharmacyActivity.onShow(launch());
        PharmacyActivity p = next(PharmacyActivity.class);
        ListView list = p.<PullToRefreshListView>findViewById(R.id.pharmacy_list).getRefreshableView();
        // The first page shows ten pharmacies; selecting the last row loads the next page, and the
        // total of 12 means it held two more.
        assertEquals(10, list.getCount());
        list.setSelection(list.getCount() - 1);
        waitForNet();
        assertEquals(12, list.getCount());
        // Each level narrows the list: 12 in all, then 6 in the province, 4 in the city and 2 in
        // the district.
        pickRegion(p, R.id.cd_address_one, "浙江省");
        assertEquals(6, list.getCount());
        pickRegion(p, R.id.cd_address_two, "杭州市");
        assertEquals(4, list.getCount());
        pickRegion(p, R.id.cd_address_three, "西湖区");
        assertEquals(2, list.getCount());
        assertEquals("仁心大药房（西湖区店）", text(row(list, 0), R.id.phm_name));
        assertEquals("浙江省", text(p, R.id.cd_address_one));
        // After a lower level is picked, the higher levels' chosen names stay shown.
        assertEquals("杭州市", text(p, R.id.cd_address_two));
    }

    @Test
    public void pharmaciesReshownWithoutExtrasKeepTheirList() {
        login();
        PharmacyActivity.onShow(launch());
        PharmacyActivity p = next(PharmacyActivity.class);
        // A reshow whose extras are null leaves the ten loaded rows as they were.
        PharmacyActivity.onShow(p, true, null);
        newIntent(p, PharmacyActivity.class);
        assertEquals(10, p.<PullToRefreshListView>findViewById(R.id.pharmacy_list).getRefreshableView().getCount());
    }

    @Test
    public void addressesAddWithAreaEditSetDefaultDelete() {
        login();
        HomeActivity home = launch();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("wefragment");
        shadowOf(getMainLooper()).idle();
        home.getSupportFragmentManager().findFragmentByTag("wefragment").getView().findViewById(R.id.we_address).performClick();
        ManageAddressActivity m = next(ManageAddressActivity.class);
        ListView list = m.findViewById(R.id.list);
        assertEquals(2, list.getCount());

        m.findViewById(R.id.title).findViewById(R.id.right_img_btn).performClick();
        EditAddressActivity e = next(EditAddressActivity.class);
        type(e, R.id.name, "王五");
        type(e, R.id.phone, "13700000002");
        type(e, R.id.address, "天目山路 1 号");
        click(e, R.id.area_layout);
        AddressActivity provinces = next(AddressActivity.class);
        // Choosing the city on the area screen opens its districts, and picking a district sends
        // the area back to the edit screen.
        clickRow(provinces.findViewById(R.id.child), "杭州市");
        ChildAddressActivity districts = next(ChildAddressActivity.class);
        clickRow(districts.findViewById(R.id.child_list), "西湖区");
        newIntent(e, EditAddressActivity.class);
        // The area text joins the province, city and district names.
        assertEquals("浙江省杭州市西湖区", text(e, R.id.area));
        click(e, R.id.add);
        waitForNet();
        JsonObject added = server.store().first("address", x -> "王五".equals(x.get("name").getAsString()));
        // The stored areaCode is the picked district's code, 330106 for 西湖区 as the area list gives
        // it.
        assertEquals("330106", added.get("areaCode").getAsString());
        assertEquals("天目山路 1 号", added.get("address").getAsString());
        // The address list reloads on a new intent, which is how it shows the added row.
        newIntent(m, ManageAddressActivity.class);
        assertEquals(3, list.getCount());

        row(list, 2).findViewById(R.id.edite).performClick();
        EditAddressActivity edit = next(EditAddressActivity.class);
        assertEquals("王五", text(edit, R.id.name));
        type(edit, R.id.address, "天目山路 2 号");
        click(edit, R.id.add);
        waitForNet();
        assertEquals("天目山路 2 号", added.get("address").getAsString());
        // Saving an edit changes the existing record rather than adding another.
        assertEquals(3, server.store().all("address").size());
        newIntent(m, ManageAddressActivity.class);

        row(list, 2).findViewById(R.id.set_address).performClick();
        waitForNet();
        // Setting the new address as default clears the flag on address 1 and relabels both rows.
        assertTrue(added.get("isDefault").getAsBoolean());
        assertFalse(server.store().get("address", 1).get("isDefault").getAsBoolean());
        assertEquals("默认地址", text(row(list, 2), R.id.set_address));
        assertEquals("设为默认", text(row(list, 0), R.id.set_address));

        row(list, 1).findViewById(R.id.delete).performClick();
        // Deleting takes the popup's ok; address 2, shown in row 1, then leaves both the store and
        // the list.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        waitForNet();
        assertNull(server.store().get("address", 2));
        assertEquals(2, list.getCount());
    }

    @Test
    public void anAddressWithAnEmptyFieldIsRefused() {
        login();
        EditAddressActivity.onShow(launch());
        EditAddressActivity e = next(EditAddressActivity.class);
        click(e, R.id.add);
        assertEquals("请填写收货人姓名", toast());
        type(e, R.id.name, "王五");
        // A seven-digit phone is refused with the same fill-in message as a missing number.
        type(e, R.id.phone, "1370000");
        click(e, R.id.add);
        assertEquals("请填写手机号码", toast());
        type(e, R.id.phone, "13700000002");
        click(e, R.id.add);
        assertEquals("请选择收货地区", toast());
        Bundle b = new Bundle();
        // The area is handed straight to the screen as a new intent, the same way the picker
        // replies, skipping the picker screens.
        b.putSerializable("address", new WeAddress.AreaEntity("330106", "西湖区"));
        new Instrumentation().callActivityOnNewIntent(e, new Intent().putExtras(b));
        click(e, R.id.add);
        waitForNet();
        // The empty detail field is caught before any request, so after the wait the store still
        // holds the two original addresses.
        assertEquals("请填写详细收货地址", toast());
        assertEquals(2, server.store().all("address").size());
    }

    /** Taps a level's field on the pharmacy screen, picks an area, and hands the result back. */
    private void pickRegion(PharmacyActivity p, int level, String name) {
        click(p, level);
        LinkageAddressActivity l = next(LinkageAddressActivity.class);
        clickRow(l.findViewById(R.id.child_list), name);
        newIntent(p, PharmacyActivity.class);
    }

    /** Delivers the screen's next started intent to its running instance (CLEAR_TOP | SINGLE_TOP). */
    private void newIntent(Activity running, Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null here means the pick started no screen.
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(running, intent);
        waitForNet();
    }

    private static void clickRow(ListView list, String name) {
        // Idling first lets the picker fill its list; each item is an AreaEntity matched by its
        // name.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((WeAddress.AreaEntity) list.getItemAtPosition(i)).getName())) {
                // The row view, its position and an id equal to that position go to the list's
                // item click handling.
                list.performItemClick(row(list, i), i, i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // The test fails when no area in the list has that name.
        throw new AssertionError("no row " + name);
    }
}
