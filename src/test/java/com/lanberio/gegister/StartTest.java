/*
 * Checks what launching HomeActivity does with a stored login. The launch builds three tabs and
 * keeps the service phone in shared preferences. It signs the stored member in again against the
 * server, picking up the server's current details, or drops the login when the server refuses it.
 */
package com.lanberio.gegister;

import android.widget.TabHost;

import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.SharedPrefenceOperat;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensTheTabsKeepsTheServicePhoneAndLogsTheStoredMemberInAgain() {
        login();
        // The mobile number is changed after login() and before launch, so the assertion on it
        // below shows that the launch fetched the member again.
        server.store().get("members", 1).getAsJsonObject("details").addProperty("mobile", "13911112222");
        HomeActivity home = launch();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        for (String tag : new String[]{"homefragment", "healthfragment", "wefragment"}) {
            assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
        }
        // The home fragment is the one shown first; switching the tab by tag makes wefragment
        // visible instead.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("homefragment").isVisible());
        tabs.setCurrentTabByTag("wefragment");
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("wefragment").isVisible());
        // The service phone is kept under "tell" in the "token" preferences.
        assertEquals("400-800-1234", SharedPrefenceOperat.getTell(home, "token", "tell"));
        assertEquals("13911112222", AppContext.getInstance().getLoginUserInfo().getDetails().getMobile());

        // After the server's servicePhone config changes, a second launch still reads the number
        // stored before.
        server.store().first("configs", c -> "servicePhone".equals(c.get("key").getAsString()))
                .addProperty("description", "400-000-0000");
        launch();
        assertEquals("400-800-1234", SharedPrefenceOperat.getTell(home, "token", "tell"));
    }

    @Test
    public void aStoredMemberWhoseLoginIsRefusedIsLoggedOut() {
        login();
        // A changed password makes the stored credentials fail, so the launch clears the logged-in
        // member and sets loginId back to 0.
        server.store().get("members", 1).addProperty("password", "654321");
        launch();
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertEquals(0, AppContext.loginId);
    }
}
