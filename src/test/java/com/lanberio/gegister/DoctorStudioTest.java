/*
 * Opens a doctor's studio page and checks its header fields. It then scrolls the comment list to
 * the end until all pages are loaded, and toggles the favorite button twice, checking the
 * favorites records in the server store each time.
 */
package com.lanberio.gegister;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanberio.gegister.activity.register.DoctorStudioActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DoctorStudioTest extends AppTest {

    @Test
    public void studioShowsTheDoctorPagesCommentsAndTogglesTheFavorite() {
        // Logging requests lets asked count which URLs were requested.
        logRequests();
        login();
        DoctorStudioActivity.onShow(launch(), "1");
        DoctorStudioActivity studio = next(DoctorStudioActivity.class);
        View root = studio.getWindow().getDecorView();
        assertEquals("张仲和", text(root, R.id.name));
        assertEquals("国医大师", text(root, R.id.old_doctor));
        assertEquals("(7)", text(root, R.id.eva_total));

        ListView comments = studio.findViewById(R.id.studio_listview);
        // Each pass scrolls to the last row, runs posted main-thread work and waits for any page
        // request that this triggers.
        for (int reach = 0; reach < 3; reach++) {
            comments.setSelection(comments.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            waitForNet();
        }
        // One header row plus the seven comments the total shows.
        assertEquals(1 + 7, comments.getCount());
        // Seven comments fit in two pages: page 2 is fetched exactly once and page 3 never, even
        // after the extra scrolls.
        assertEquals(1, asked("comments/1/doctor\\?(per_page=5&)?page=2\\b"));
        assertEquals(0, asked("[?&]page=3\\b"));

        assertEquals("收藏", text(root, R.id.btn_collection));
        click(studio, R.id.btn_collection);
        waitForNet();
        assertEquals("取消", text(root, R.id.btn_collection));
        assertNotNull(server.store().first("favorites", f -> f.get("memberId").getAsInt() == 1 && f.get("doctorId").getAsInt() == 1));
        click(studio, R.id.btn_collection);
        waitForNet();
        assertEquals("收藏", text(root, R.id.btn_collection));
        assertNull(server.store().first("favorites", f -> f.get("memberId").getAsInt() == 1 && f.get("doctorId").getAsInt() == 1));
    }
}
