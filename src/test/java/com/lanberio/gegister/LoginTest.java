/*
 * Drives the login screen against the test server. Tapping prescriptions on the home screen while
 * logged out opens the login screen with type 4. A correct login stores user 1 in AppContext,
 * finishes the login screen and forwards to the prescription list. A wrong password leaves no user
 * and starts no screen, and a ten-digit account is refused with a toast.
 */
package com.lanberio.gegister;

import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.managers.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void prescriptionsLoggedOutAskForALoginThenOpen() {
        HomeActivity home = launch();
        click(home, R.id.home_prescription);
        LoginActivity login = next(LoginActivity.class);
        // The type extra tells the login screen where to forward after a successful login, here
        // the prescription list.
        assertEquals(4, login.getIntent().getIntExtra("type", 0));
        type(login, R.id.email, USERNAME);
        type(login, R.id.password, PASSWORD);
        assertTrue(login.findViewById(R.id.login).isEnabled());
        click(login, R.id.login);
        waitForNet();
        assertEquals(1, AppContext.getInstance().getLoginUserInfo().getId());
        assertTrue(login.isFinishing());
        next(MedicineListActivity.class);
    }

    @Test
    public void aWrongPasswordOrAnAccountThatIsNoMobileNumberIsRefused() {
        LoginActivity.onShow(launch());
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.email, USERNAME);
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        waitForNet();
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertFalse(login.isFinishing());
        // The refused login starts no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A ten-digit account is refused by the account check, even with the correct password.
        type(login, R.id.email, "1380000000");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        waitForNet();
        assertEquals("请输入正确的登录账号", toast());
        assertNull(AppContext.getInstance().getLoginUserInfo());
    }
}
