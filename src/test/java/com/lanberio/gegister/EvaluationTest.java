/*
 * Covers reviewing a doctor from a finished registration order, and listing the member's reviews.
 * The first test goes from the order to the review form, submits empty and then real text, and
 * checks the new comment record and the order's flag. It then opens the doctor's studio from the
 * review list and confirms the order no longer offers a review. The second test changes store data
 * so that one review has no order and the list runs one row past a page.
 */
package com.lanberio.gegister;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.register.DoctorStudioActivity;
import com.lanberio.gegister.activity.register.MyRegisterActivity;
import com.lanberio.gegister.activity.user.EvaluationActivity;
import com.lanberio.gegister.activity.user.EvaluationListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EvaluationTest extends AppTest {

    @Test
    public void evaluateTheDoctorOfADoneRegistrationRefusingAnEmptyText() {
        login();
        // A bare activity is enough to host the start; order "3" shows a review action on its
        // button.
        MyRegisterActivity.onShow(Robolectric.buildActivity(Activity.class).setup().get(), "3");
        MyRegisterActivity order = next(MyRegisterActivity.class);
        assertEquals("评价", ((TextView) order.findViewById(R.id.pay_cancel)).getText().toString());
        click(order, R.id.pay_cancel);
        EvaluationActivity evaluate = next(EvaluationActivity.class);
        click(evaluate, R.id.evl_ok);
        waitForNet();
        assertEquals("评论不能为空!", toast());
        // The nine seeded comments are unchanged, so the empty submit added nothing.
        assertEquals(9, server.store().all("comments").size());

        type(evaluate, R.id.evl_edit, "王医生看得很仔细，谢谢。");
        click(evaluate, R.id.evl_ok);
        waitForNet();
        assertEquals("评价成功", toast());
        assertTrue(evaluate.isFinishing());
        // Id 10 is the new comment. It is tied to doctor 3 and order 3, and order 3 is now marked
        // as commented.
        JsonObject comment = server.store().get("comments", 10);
        assertEquals("王医生看得很仔细，谢谢。", comment.get("content").getAsString());
        assertEquals(3, comment.get("doctorId").getAsInt());
        assertEquals(3, comment.getAsJsonObject("registrationOrder").get("id").getAsInt());
        assertTrue(server.store().get("rorders", 3).get("isComment").getAsBoolean());

        EvaluationListActivity mine = next(EvaluationListActivity.class);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.collection_mylist)).getRefreshableView();
        // The member had two reviews before; the new one is listed first.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("王医生看得很仔细，谢谢。", text(first, R.id.eva));
        assertEquals("王建国", text(first, R.id.eva_list_name));
        assertEquals("张三：", text(first, R.id.name));
        assertEquals("2025-02-20 14:30", text(first, R.id.eva_list_time));
        first.performClick();
        assertEquals("3", next(DoctorStudioActivity.class).getIntent().getStringExtra("doctorId"));

        // Reopening order 3 hides the review button now that the order has a review.
        MyRegisterActivity.onShow(mine, "3");
        assertFalse(next(MyRegisterActivity.class).findViewById(R.id.pay_cancel).isShown());
    }

    @Test
    public void myReviewsAskAFailedPageAgainAndShowNoPatientForAReviewWithoutOrder() {
        login();
        // Comment 8 loses its order. Four copies of comment 7 take the member's reviews from two
        // to six, one more than the five on the first page.
        server.store().get("comments", 8).remove("registrationOrder");
        for (int i = 0; i < 4; i++) {
            JsonObject copy = server.store().get("comments", 7).deepCopy();
            copy.remove("id");
            server.store().insert("comments", copy);
        }
        EvaluationListActivity.onShow(host());
        ListView list = ((PullToRefreshListView) next(EvaluationListActivity.class).findViewById(R.id.collection_mylist)).getRefreshableView();
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三：", text(row, R.id.name));
        // Position 4 is rebound into row 0's view. This checks that the patient name and time are
        // cleared, not left over from row 0.
        list.getAdapter().getView(4, row, list);
        assertEquals("", text(row, R.id.name));
        assertEquals("", text(row, R.id.eva_list_time));

        reachEndAfterAFailedPage(list);
        assertEquals(6, list.getAdapter().getCount());
    }
}
