/*
 * Drives a pushed message through the app's screens: the home tab's unread badge, the list's
 * unread marker, and the detail screen that marks it read in member 1's cached box. A left swipe
 * on the row then deletes it, which empties both the box and the list. A second test checks row
 * order when many messages share a timestamp. Broadcasts go through push, which idles the main
 * looper so the receiver has run before the next assertion.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.message.MessageActivity;
import com.lanberio.gegister.activity.message.MessageDetailsActivity;
import com.lanberio.gegister.broadcast.RLBroadcastReceiver;
import com.lanberio.gegister.managers.CacheManager;
import com.lanberio.gegister.models.message.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    @Test
    public void aPushedMessageIsAnnouncedListedUnreadReadAndDeleted() {
        login();
        HomeActivity home = launch();
        push("5", "预约成功", "您已预约张医生明天上午的号", 1700000000000L);
        // The badge belongs to the home fragment, so its view is found through the fragment's tag.
        View homeTab = home.getSupportFragmentManager().findFragmentByTag("homefragment").getView();
        assertEquals(View.VISIBLE, homeTab.findViewById(R.id.mark_fl).getVisibility());
        assertEquals("1", text(homeTab, R.id.mark_fl_tv));

        homeTab.findViewById(R.id.right_img).performClick();
        MessageActivity messages = next(MessageActivity.class);
        ListView list = messages.findViewById(R.id.message_list);
        View row = list.getChildAt(0);
        assertEquals("预约成功", text(row, R.id.message_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.isRead).getVisibility());

        // Opening the details records the read in the cached box, so isRead becomes 1 and the
        // unread count drops to 0.
        list.performItemClick(row, 0, 0);
        MessageDetailsActivity details = next(MessageDetailsActivity.class);
        assertEquals("您已预约张医生明天上午的号", text(details.getWindow().getDecorView(), R.id.content));
        Message box = (Message) CacheManager.readObject("1");
        assertEquals(1, box.getMessage().get(0).getIsRead());
        assertEquals(0, box.getUnreadsize());

        // The delete button is reached only after the row is swiped left; a text search then finds
        // it among the row's views.
        swipeLeft(list, list.getChildAt(0));
        ArrayList<View> delete = new ArrayList<View>();
        list.getChildAt(0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        // Idling lets the deletion finish before the box and adapter are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Message) CacheManager.readObject("1")).getMessage().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void manyMessagesSharingTheirTimesListNewestFirst() {
        login();
        HomeActivity home = launch();
        for (int i = 0; i < 32; i++) {
            // i % 2 * 1000 yields two timestamps: even i get 1700000000000 and odd i one second
            // later. The expected first row, 消息1, is the earliest push carrying the later time.
            push("5", "消息" + i, "内容", 1700000000000L + i % 2 * 1000);
        }
        home.getSupportFragmentManager().findFragmentByTag("homefragment").getView().findViewById(R.id.right_img).performClick();
        ListView list = next(MessageActivity.class).findViewById(R.id.message_list);
        assertEquals(32, list.getAdapter().getCount());
        assertEquals("消息1", text(list.getChildAt(0), R.id.message_title));
    }

    private static void push(String key, String title, String content, long time) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RLBroadcastReceiver.ACTION)
                .putExtra("key", key).putExtra("title", title).putExtra("content", content).putExtra("time", time));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipeLeft(View list, View row) {
        // The gesture runs along the row's vertical middle, from 80% to 20% of the list width,
        // with events 10 ms apart. On a 400-pixel list that is a down at 320 and a move and up at
        // 80.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {list.getWidth() * 0.8f, list.getWidth() * 0.2f, list.getWidth() * 0.2f};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            // MotionEvent.obtain takes events from a pool, so each one is recycled once it has
            // been dispatched.
            e.recycle();
        }
        // Idling lets any animation or layout triggered by the swipe settle before the row is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
