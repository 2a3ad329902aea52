/*
 * Robolectric tests of the update check. SetActivity's version row asks the server and shows
 * either a dialog offering a newer version or a toast. HomeActivity asks at most once a day when a
 * connectivity broadcast arrives, and UpdateManager.hasNewVersion compares version codes with the
 * installed one. The offered version is the "version" entry of the server's configs, which the
 * tests edit to change the answer. ShadowAlertDialog.reset() comes before each check for absence,
 * since getLatestAlertDialog would otherwise still return an earlier dialog.
 */
package com.lanberio.gegister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.user.SetActivity;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.managers.UpdateManager;
import com.lanberio.gegister.models.SysVersion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    @Test
    public void setVersionRowOffersTheNewerVersionAndElseSaysItIsTheLatest() {
        SetActivity.onShow(launch());
        SetActivity set = next(SetActivity.class);
        // The installed version name shown is 1.0.
        assertEquals("1.0", text(set.getWindow().getDecorView(), R.id.version));
        click(set, R.id.version_layout);
        waitForNet();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title names the offered version 1.1.0 after the words for "new version found".
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog button's click reaches its listener through a message on the main looper, so
        // idling it makes the download start before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the configured apk link with ACTION_VIEW.
        assertEquals("http://127.0.0.1/gegister-1.1.0.apk", download.getDataString());

        // The description now gives versionCode 1, the installed code, so nothing newer is
        // offered; the literal keeps a backslash before each quote inside the stored text.
        versionRecord().addProperty("description", "{\\\"versionCode\\\":1,\\\"versionName\\\":\\\"1.0\\\"}");
        ShadowAlertDialog.reset();
        click(set, R.id.version_layout);
        waitForNet();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("当前已是最新版", toast());
    }

    @Test
    public void homeChecksForAnUpdateWhenTheNetworkComesUpAtMostOnceADay() {
        HomeActivity home = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No dialog appears at launch; the check starts with the connectivity broadcast.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForNet();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A nonzero hint time is stored with the first offer, and a second broadcast on the same
        // day then shows no dialog.
        assertNotEquals(0, SharedPrefenceOperat.getUpdateHintTime(home));

        ShadowAlertDialog.reset();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForNet();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlyAHigherVersionCodeThanTheInstalledOneIsOffered() {
        HomeActivity home = launch();
        // Version code 2 beats the installed code of 1, while an equal code, a lower code and null
        // do not, and none of those three shows a dialog. The reset after the true case clears any
        // dialog that case showed.
        assertTrue(UpdateManager.getUpdateManager().hasNewVersion(home, version(2)));
        ShadowAlertDialog.reset();
        assertFalse(UpdateManager.getUpdateManager().hasNewVersion(home, version(1)));
        assertFalse(UpdateManager.getUpdateManager().hasNewVersion(home, version(0)));
        assertFalse(UpdateManager.getUpdateManager().hasNewVersion(home, null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The first config record whose key is "version"; editing it changes what the server offers.
     */
    private JsonObject versionRecord() {
        return server.store().first("configs", c -> "version".equals(c.get("key").getAsString()));
    }

    /**
     * Builds a SysVersion through Gson with the given code and the name "v".
     */
    private static SysVersion version(int code) {
        return new Gson().fromJson("{\"versionCode\":" + code + ",\"versionName\":\"v\"}", SysVersion.class);
    }
}
