/*
 * Drives the forgotten-password flow through the screens against the test server. The flow goes
 * from the login screen to the code screen, and then to the shared submit screen in its reset
 * mode. The first test types a registered name, requests an SMS code, reads it back with
 * server.lastSmsCode(), sets a new password and checks the stored member record. The other tests
 * check that an unregistered number gets a toast and leaves the code button disabled, and that the
 * submit screen started directly for an unknown name sends no PUT request.
 */
package com.lanberio.gegister;

import android.content.Intent;

import com.lanberio.gegister.activity.login.ForgetPdActivity;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.activity.login.RegisterSubmitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetPasswordTest extends AppTest {

    @Test
    public void forgotPasswordSetsANewOneWithTheSmsCode() {
        ForgetPdActivity forget = open();
        type(forget, R.id.forget_name, USERNAME);
        // The code button is checked only after the network wait, so its state reflects the
        // server's answer about the typed name.
        waitForNet();
        assertTrue(forget.findViewById(R.id.forget_getcode).isEnabled());
        click(forget, R.id.forget_getcode);
        waitForNet();
        // The SMS code exists on the server only after the request, so it is read after the second
        // network wait.
        type(forget, R.id.forget_code, server.lastSmsCode());
        assertTrue(forget.findViewById(R.id.forget_submit).isEnabled());
        click(forget, R.id.forget_submit);
        waitForNet();
        RegisterSubmitActivity submit = next(RegisterSubmitActivity.class);
        // The same submit screen serves registration and reset, and its button label shows it was
        // started in reset mode.
        assertEquals("完成修改", text(submit.getWindow().getDecorView(), R.id.rg_submit_check));
        type(submit, R.id.rg_submit_nane, "newpw99");
        type(submit, R.id.rg_submit_password, "newpw99");
        click(submit, R.id.rg_submit_check);
        waitForNet();
        assertEquals("修改成功", toast());
        // Member 1 is the account that LoginTest logs into with USERNAME, so its stored password
        // shows the reset reached the server.
        assertEquals("newpw99", server.store().get("members", 1).get("password").getAsString());
        next(LoginActivity.class);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void aNumberThatIsNotRegisteredGetsNoCode() {
        ForgetPdActivity forget = open();
        type(forget, R.id.forget_name, "13911112222");
        waitForNet();
        assertEquals("该账号还没有注册", toast());
        assertFalse(forget.findViewById(R.id.forget_getcode).isEnabled());
    }

    @Test
    public void aNewPasswordForAnUnknownNameIsNotSent() {
        // The submit screen is started directly with the reset type and an unregistered name,
        // which skips the code screen's own name check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSubmitActivity.class)
                .putExtra("userName", "13911112222").putExtra("type", RegisterSubmitActivity.FORGET_PW);
        RegisterSubmitActivity submit = start(RegisterSubmitActivity.class, intent);
        // Request logging starts here, so asked() below counts only the requests made after this
        // point.
        logRequests();
        type(submit, R.id.rg_submit_nane, "newpw99");
        type(submit, R.id.rg_submit_password, "newpw99");
        click(submit, R.id.rg_submit_check);
        waitForNet();
        assertEquals("用户名不存在", toast());
        // No PUT request was made: the name check stops the update before anything is sent.
        assertEquals(0, asked("PUT "));
    }

    private ForgetPdActivity open() {
        // The path is: launch the home screen, open the login screen from it, then tap the
        // found-password button.
        LoginActivity.onShow(launch());
        click(next(LoginActivity.class), R.id.login_foundpw_btn);
        return next(ForgetPdActivity.class);
    }
}
