/*
 * Checks that a login and a logout both survive an application restart. restart() builds a fresh
 * AppContext on the running application's base context, so it reads the same stored preferences,
 * and then runs onCreate. After a login, the restored user and loginId 1 come back; after
 * initLoginInfo(null), the restored user is null and loginId is 0.
 */
package com.lanberio.gegister;

import android.content.Context;
import android.content.ContextWrapper;

import com.lanberio.gegister.managers.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginStateTest extends AppTest {

    @Test
    public void theLoginAndTheLogoutSurviveARestart() {
        login();
        assertEquals(USERNAME, restart().getLoginUserInfo().getUsername());
        assertEquals(1, AppContext.loginId);

        AppContext.getInstance().initLoginInfo(null);
        assertNull(restart().getLoginUserInfo());
        assertEquals(0, AppContext.loginId);
    }

    /** A new Application on the same stored preferences, as after the process is restarted. */
    private static AppContext restart() {
        // loginId is static, so it is set to -1 first; without that, the old value would pass the
        // checks even if onCreate restored nothing.
        AppContext.loginId = -1;
        AppContext app = new AppContext();
        // attachBaseContext is protected in ContextWrapper, so it is called through reflection.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }
}
