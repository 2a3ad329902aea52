/*
 * Checks the home tab of HomeActivity: the unread-message badge, where its entry buttons lead
 * while logged out, and the city picked through the two area screens. Broadcasts with
 * RLBroadcastReceiver.ACTION stand in for incoming messages; two are sent and the badge must read
 * 2. The city test picks a city and then a district, takes the intent that goes back to the home
 * screen, and delivers it through onNewIntent. The label must then show the district.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.activity.message.MessageActivity;
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.activity.register.ChildAddressActivity;
import com.lanberio.gegister.activity.register.ChoosedoctorActivity;
import com.lanberio.gegister.broadcast.RLBroadcastReceiver;
import com.lanberio.gegister.models.list.WeAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTest {

    @Test
    public void homeTabOpensItsEntriesAndCountsUnreadMessages() {
        HomeActivity home = launch();
        View tab = home.getSupportFragmentManager().findFragmentByTag("homefragment").getView();
        // The badge is hidden before any message arrives.
        assertEquals(View.GONE, tab.findViewById(R.id.mark_fl).getVisibility());

        for (String title : new String[]{"a", "b"}) {
            // Both broadcasts carry the same key "7" yet the count reaches 2, so each broadcast
            // counts once whatever its key. setPackage limits delivery to the app's own package.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RLBroadcastReceiver.ACTION)
                    .setPackage(home.getPackageName()).putExtra("title", title).putExtra("key", "7"));
        }
        // Broadcasts are delivered on the main looper, which must run before the badge is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mark_fl).getVisibility());
        assertEquals("2", text(tab, R.id.mark_fl_tv));

        tab.findViewById(R.id.right_img).performClick();
        nextIntent(MessageActivity.class);
        tab.findViewById(R.id.home_register).performClick();
        // Each default is the opposite of the expected value, so a missing isReg extra fails the
        // check.
        assertTrue(nextIntent(ChoosedoctorActivity.class).getBooleanExtra("isReg", false));
        tab.findViewById(R.id.home_consultation).performClick();
        assertFalse(nextIntent(ChoosedoctorActivity.class).getBooleanExtra("isReg", true));
        // Logged out, scan and prescriptions go to the login with their forward types.
        tab.findViewById(R.id.home_scan).performClick();
        assertEquals(3, nextIntent(LoginActivity.class).getIntExtra("type", 0));
        tab.findViewById(R.id.home_prescription).performClick();
        assertEquals(4, nextIntent(LoginActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void cityPickedInTheAreaScreensShowsOnHome() {
        HomeActivity home = launch();
        View tab = home.getSupportFragmentManager().findFragmentByTag("homefragment").getView();
        tab.findViewById(R.id.home_city).performClick();
        AddressActivity address = next(AddressActivity.class);
        shadowOf((ListView) address.findViewById(R.id.child)).clickFirstItemContainingText("杭州市");
        ChildAddressActivity child = next(ChildAddressActivity.class);
        shadowOf((ListView) child.findViewById(R.id.child_list)).clickFirstItemContainingText("西湖区");

        Intent back = nextIntent(HomeActivity.class);
        // The picked district comes back as a serializable WeAddress.AreaEntity under the extra
        // "address".
        assertEquals("330106", ((WeAddress.AreaEntity) back.getSerializableExtra("address")).getId());
        // Both area screens finish once the district is picked.
        assertTrue(address.isFinishing());
        assertTrue(child.isFinishing());
        // The single-top start reaches the running home screen as a new intent.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(home, back);
        // The city label is read only after the network wait that follows the new intent.
        waitForNet();
        assertEquals("西湖区", text(tab, R.id.home_city));
    }
}
