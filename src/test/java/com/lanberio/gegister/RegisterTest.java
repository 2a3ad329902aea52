/*
 * Robolectric tests of sign-up. The path runs from the launcher, through the login screen's
 * register button, to RegisterActivity. There a mobile number is checked with the server, an SMS
 * code is requested and entered, and the agreement box is ticked before submitting;
 * RegisterSubmitActivity then takes the password. waitForNet() follows each action that reaches
 * the server, and the server's store is read afterwards to see what was written.
 */
package com.lanberio.gegister;

import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.activity.login.RegisterActivity;
import com.lanberio.gegister.activity.login.RegisterAgreeActivity;
import com.lanberio.gegister.activity.login.RegisterSubmitActivity;
import com.lanberio.gegister.managers.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * An 11-digit number beginning with 1 that is not among the stored members, so the
     * registration check lets it through.
     */
    private static final String NUMBER = "13911112222";

    @Test
    public void registerWithTheSmsCodeAndAPasswordThenBeLoggedIn() {
        RegisterActivity register = open();
        type(register, R.id.register_name, NUMBER);
        // Typing the number alone starts the server check; the code button is asserted enabled
        // only after that returns.
        waitForNet();
        assertTrue(register.findViewById(R.id.register_getcode).isEnabled());
        click(register, R.id.register_getcode);
        waitForNet();
        // lastSmsCode reads the code the server recorded for the request, so the test never has to
        // know it in advance.
        String code = server.lastSmsCode();
        type(register, R.id.register_code, code);
        // Ticking register_check, the agreement box, is what the second test shows submit needs.
        click(register, R.id.register_check);
        assertTrue(register.findViewById(R.id.register_submit).isEnabled());
        click(register, R.id.register_submit);
        waitForNet();
        RegisterSubmitActivity submit = next(RegisterSubmitActivity.class);
        // The number typed on the first screen reaches the password screen as the userName extra.
        assertEquals(NUMBER, submit.getIntent().getStringExtra("userName"));
        // Six characters, the shortest length named by the toast in the third test.
        type(submit, R.id.rg_submit_nane, "abc123");
        type(submit, R.id.rg_submit_password, "abc123");
        click(submit, R.id.rg_submit_check);
        waitForNet();
        // The new member is found by username in the store, and its id must match the member the
        // app now holds, so registering also logs in.
        JsonObject member = server.store().first("members", m -> NUMBER.equals(m.get("username").getAsString()));
        assertEquals("abc123", member.get("password").getAsString());
        assertEquals(member.get("id").getAsInt(), AppContext.getInstance().getLoginUserInfo().getId());
        // Both screens close after a successful registration.
        assertTrue(submit.isFinishing());
        assertTrue(register.isFinishing());
    }

    @Test
    public void aRegisteredNumberOrAWrongCodeIsRefused() {
        RegisterActivity register = open();
        // USERNAME is already a member, so the number check alone refuses it with the "number
        // already registered" toast and leaves the code button disabled.
        type(register, R.id.register_name, USERNAME);
        waitForNet();
        assertEquals("号码已经注册过", toast());
        assertFalse(register.findViewById(R.id.register_getcode).isEnabled());

        type(register, R.id.register_name, NUMBER);
        waitForNet();
        click(register, R.id.register_getcode);
        waitForNet();
        String code = server.lastSmsCode();
        type(register, R.id.register_code, code);
        click(register, R.id.register_submit);
        waitForNet();
        // A correct code submitted without the agreement ticked starts no activity.
        assertNull("not without the agreement", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(register, R.id.register_check);
        // The wrong code is the right one plus one, wrapped at a million and padded to six digits,
        // so it always differs but keeps the same form: 123456 gives 123457, and 999999 gives
        // 000000. parseInt needs the server's code to be numeric.
        type(register, R.id.register_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(register, R.id.register_submit);
        waitForNet();
        // The toast asks for the correct verification code.
        assertEquals("请输入正确的验证码", toast());
    }

    @Test
    public void aPasswordShorterThanSixIsRefused() {
        // Opens the password screen directly in REFIST_PW mode, skipping the SMS steps.
        RegisterSubmitActivity.onShow(launch(), NUMBER, RegisterSubmitActivity.REFIST_PW);
        RegisterSubmitActivity submit = next(RegisterSubmitActivity.class);
        type(submit, R.id.rg_submit_nane, "abc12");
        type(submit, R.id.rg_submit_password, "abc12");
        click(submit, R.id.rg_submit_check);
        waitForNet();
        // Five characters are refused with the toast asking for 6 to 20, and nothing is written:
        // the store still holds its single member.
        assertEquals("请输入6到20位密码", toast());
        assertEquals(1, server.store().all("members").size());
    }

    @Test
    public void theAgreementShowsItsText() {
        RegisterActivity register = open();
        click(register, R.id.register_agree);
        RegisterAgreeActivity agree = next(RegisterAgreeActivity.class);
        // The agreement screen's content begins with the title of the user registration agreement.
        assertTrue(text(agree.getWindow().getDecorView(), R.id.content).startsWith("用户注册协议"));
    }

    /**
     * Reaches RegisterActivity as a user would, from the launcher through the login screen's
     * register button.
     */
    private RegisterActivity open() {
        LoginActivity.onShow(launch());
        click(next(LoginActivity.class), R.id.login_register_btn);
        return next(RegisterActivity.class);
    }
}
