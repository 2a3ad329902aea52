/*
 * Checks that pushed messages are filed in per-member boxes cached by CacheManager, with the
 * shared box cached under the empty string. It also checks that a member's message pushed while
 * nobody is logged in is kept nowhere.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.message.MessageActivity;
import com.lanberio.gegister.activity.message.MessageDetailsActivity;
import com.lanberio.gegister.broadcast.RLBroadcastReceiver;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.CacheManager;
import com.lanberio.gegister.models.message.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageBoxTest extends AppTest {

    @Test
    public void messagesAreKeptPerMemberAndAMembersMessageWhileLoggedOutIsDropped() {
        login();
        HomeActivity home = launch();
        push("5", "预约成功", 1700000000000L);
        push("7", "系统公告", 1700000001000L);
        assertEquals("预约成功", box("1").getMessage().get(0).getTitle());
        assertEquals("系统公告", box("").getMessage().get(0).getTitle());
        MessageActivity.onShow(home);
        // While member 1 is logged in, the list merges both boxes, so it shows two rows.
        assertEquals(2, list(next(MessageActivity.class)).getAdapter().getCount());

        AppContext.getInstance().logutUser();
        // With nobody logged in, the key "4" message reaches no box, so the next list shows only
        // the shared notice.
        push("4", "咨询回复", 1700000002000L);
        MessageActivity.onShow(home);
        ListView list = list(next(MessageActivity.class));
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("系统公告", text(next(MessageDetailsActivity.class).getWindow().getDecorView(), R.id.title_text));
        // Opening the shared notice marks it read in the shared box only, and member 1's message
        // stays unread.
        assertEquals(0, box("").getUnreadsize());
        assertEquals(1, box("1").getUnreadsize());
    }

    private static Message box(String member) {
        return (Message) CacheManager.readObject(member);
    }

    private static ListView list(MessageActivity messages) {
        return messages.findViewById(R.id.message_list);
    }

    private static void push(String key, String title, long time) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RLBroadcastReceiver.ACTION)
                .putExtra("key", key).putExtra("title", title).putExtra("content", title).putExtra("time", time));
        // The receiver runs on the main looper, so idling it makes the broadcast's effect visible
        // before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
