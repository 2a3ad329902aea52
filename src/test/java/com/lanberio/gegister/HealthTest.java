/*
 * Exercises the health-articles tab of the home screen and the article reader. The list test
 * checks a first page of 10 rows and a pull-to-refresh that shows a newly inserted article at the
 * top. It then checks that repeated scrolls to the end load pages up to 24 rows and never ask for
 * a fourth page, and that a row click opens the reader with the article id. Another test destroys
 * the home screen while the first load or a pull's refresh is still pending, and passes if nothing
 * throws. The last test loads article 7 into the WebView and taps share with no share app
 * installed.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.health.HealthActivity;
import com.lanberio.gegister.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthTest extends AppTest {

    @Test
    public void articlesListRefreshesAndLoadsMoreToTheLastPage() {
        logRequests();
        HomeActivity home = launch();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("healthfragment");
        waitForNet();
        View tab = home.getSupportFragmentManager().findFragmentByTag("healthfragment").getView();
        PullToRefreshListView ptr = tab.findViewById(R.id.health_list);
        ListView list = ptr.getRefreshableView();
        assertEquals(10, list.getAdapter().getCount());

        JsonObject article = new JsonObject();
        article.addProperty("title", "新文章");
        article.addProperty("summary", "摘要");
        server.store().insert("articles", article);
        pull(ptr);
        // Main-looper work posted with a delay of up to 500 ms, such as the refresh started by the
        // pull, runs here before the network wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForNet();
        assertEquals("新文章", text(list.getChildAt(0), R.id.health_title));

        // Each pass selects the last row, idles the looper so the list can react, and then waits
        // for any page request. The count works out as 10 + 10 + 4 = 24. The third pass asks for
        // nothing because page 3 came back short.
        for (int reach = 0; reach < 3; reach++) {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            waitForNet();
        }
        assertEquals(24, list.getAdapter().getCount());
        // The \b in the pattern makes page=3 match as a whole value, so page=30 would not count.
        assertEquals(1, asked("[?&]page=3\\b"));
        assertEquals(0, asked("[?&]page=4\\b"));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(1);
        // The clicked article leaves as an intent to HealthActivity, with its id as the string
        // extra "id".
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("23", read.getStringExtra("id"));
    }

    @Test
    public void leavingWhileArticlesLoadOrAPullWaitsCrashesNothing() {
        // In the first round the screen is destroyed right after the tab switch, so the response
        // to the article request arrives at a destroyed screen.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("healthfragment");
        c.pause().stop().destroy();
        waitForNet();

        c = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("healthfragment");
        waitForNet();
        // In the second round the list has loaded first. The pull's refresh is left pending
        // through the destroy, and idleFor then runs it.
        pull((PullToRefreshListView) c.get().findViewById(R.id.health_list));
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForNet();
    }

    @Test
    public void readAnArticleAndShareItWithNoShareAppThere() {
        HealthActivity.onShow(launch(), "7");
        HealthActivity read = next(HealthActivity.class);
        String html = shadowOf((android.webkit.WebView) read.findViewById(R.id.WebView)).getLastLoadDataWithBaseURL().data;
        // The page html must contain article 7's title as the store holds it.
        assertTrue(html.contains(server.store().get("articles", 7).get("title").getAsString()));

        click(read, R.id.right_img_btn);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // With no app to share to, the weixin entry shows the failure toast and closes the popup.
        share.getContentView().findViewById(R.id.weixin).performClick();
        assertEquals("分享失败", toast());
        assertFalse(share.isShowing());
    }

    private static void pull(PullToRefreshListView ptr) {
        // All events share down time t and are 20 ms apart at x = 100. The two moves drag from y
        // 30 to y 300, a 270 px downward pull, and the up at 300 releases it.
        long t = SystemClock.uptimeMillis();
        float[] ys = {30, 60, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
    }
}
