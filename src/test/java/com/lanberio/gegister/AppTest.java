package com.lanberio.gegister;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.Member;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in the test's own JVM on a free loopback
 * port, and the app's server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String USERNAME = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();
    private final StreamHandler requestLog = new StreamHandler(requests, new SimpleFormatter());

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/server/data"));
        Urls.setServer(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        Logger.getLogger("StubServer").removeHandler(requestLog);
        Logger.getLogger("StubServer").setLevel(null);
    }

    /** Keeps the server's log of the requests it answers ("GET /api/articles?page=2&per_page=10 -> 200"). */
    protected void logRequests() {
        requestLog.setLevel(Level.FINE);
        Logger.getLogger("StubServer").setLevel(Level.FINE);
        Logger.getLogger("StubServer").addHandler(requestLog);
    }

    /** How many of the logged requests match regex. */
    protected int asked(String regex) {
        requestLog.flush();
        return requests.toString().split(regex, -1).length - 1;
    }

    /** Waits until the app's requests are answered, running the main looper that Volley answers on. */
    protected void waitForNet() {
        RequestQueue queue = VolleyTool.getInstance(RuntimeEnvironment.getApplication()).getmRequestQueue();
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight(queue) == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        fail("requests still open");
    }

    private static int inFlight(RequestQueue queue) {
        try {
            Field f = RequestQueue.class.getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            Set<?> set = (Set<?>) f.get(queue);
            synchronized (set) {
                return set.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Builds and shows a screen with the intent its caller gives, then waits for its requests. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForNet();
        return activity;
    }

    /** The intent of the screen that the last one started. */
    protected static Intent nextIntent(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that the last one started, built from the intent it sent, with its controller. */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, nextIntent(type)).setup();
        waitForNet();
        return c;
    }

    protected <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** A plain screen to call a screen's onShow from. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The launcher's screen, started through the launcher intent. */
    protected HomeActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Robolectric's TabHost stand-in does not select the first tab on addTab as the real one does.
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        waitForNet();
        return home;
    }

    /** The profile tab's view. */
    protected static View profile(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("wefragment");
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("wefragment").getView();
    }

    /** Logs in, opens the profile tab and taps one of its entries. */
    protected <T extends Activity> T fromProfile(int entry, Class<T> type) {
        login();
        profile(launch()).findViewById(entry).performClick();
        return next(type);
    }

    /** Logs the seeded member in, the way LoginActivity does with the server's answer. */
    protected Member login() {
        JsonObject m = server.store().first("members", r -> USERNAME.equals(r.get("username").getAsString()));
        Member member = new com.google.gson.Gson().fromJson(m, Member.class);
        AppContext.getInstance().initLoginInfo(member);
        return member;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row's view; a list in a popup is not laid out here, so its adapter makes the row. */
    protected static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        if (v == null) {
            v = list.getAdapter().getView(position, null, list);
        }
        assertNotNull("no row " + position, v);
        return v;
    }

    /** Scrolls the list from the top to its last row, where the next page is asked for. */
    private void reachEnd(ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitForNet();
    }

    /** Reaches the list's end while the server is out of reach, so that page fails, then again once it is back. */
    protected void reachEndAfterAFailedPage(ListView list) {
        Urls.setServer("http://127.0.0.1:1/");
        reachEnd(list);
        Urls.setServer(server.url());
        reachEnd(list);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
