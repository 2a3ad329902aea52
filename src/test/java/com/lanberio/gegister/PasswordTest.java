/*
 * Covers changing the password and logging out from the settings screen. A wrong old password is
 * refused by the server and leaves the login in place, while a right one stores the new password,
 * logs out and closes the screen. Once logged out, the change option asks for a login. openUpdate
 * reaches UpdatePwActivity through the settings screen.
 */
package com.lanberio.gegister;

import com.lanberio.gegister.activity.login.UpdatePwActivity;
import com.lanberio.gegister.activity.user.SetActivity;
import com.lanberio.gegister.managers.AppContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PasswordTest extends AppTest {

    @Test
    public void changeThePasswordAfterAWrongOldOneIsRefused() {
        login();
        UpdatePwActivity update = openUpdate();
        logRequests();
        type(update, R.id.old_password, "654321");
        type(update, R.id.new_pw_one, "abcdef");
        type(update, R.id.new_pw_two, "abcdef");
        click(update, R.id.check);
        waitForNet();
        assertEquals("密码错误", toast());
        // The server checks the old password; the member it gives holds none.
        assertEquals(1, asked("PUT /api/members/1 -> 403"));
        assertEquals(PASSWORD, server.store().get("members", 1).get("password").getAsString());
        assertNotNull(AppContext.getInstance().getLoginUserInfo());

        // Only the old password is retyped; both new-password fields still hold abcdef from the
        // first try.
        type(update, R.id.old_password, PASSWORD);
        click(update, R.id.check);
        waitForNet();
        assertEquals("修改成功", toast());
        assertEquals("abcdef", server.store().get("members", 1).get("password").getAsString());
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertTrue(update.isFinishing());
    }

    @Test
    public void logoutFromTheSettingsThenChangingThePasswordNeedsALogin() {
        login();
        SetActivity.onShow(launch());
        SetActivity set = next(SetActivity.class);
        // Logging out clears the login and finishes the settings screen, so the settings screen is
        // started again from the finished one.
        click(set, R.id.set_cancellation);
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertTrue(set.isFinishing());

        SetActivity.onShow(set);
        set = next(SetActivity.class);
        click(set, R.id.set_uppassword);
        assertEquals("您还未登录", toast());
    }

    private UpdatePwActivity openUpdate() {
        SetActivity.onShow(launch());
        click(next(SetActivity.class), R.id.set_uppassword);
        return next(UpdatePwActivity.class);
    }
}
