/*
 * Robolectric tests of the profile screen that profile(launch()) returns, once with no member
 * logged in and once after login(). The visibility of the two header layouts shows which state is
 * drawn. Each entry is checked by clicking it and reading the intent it starts, through
 * assertOpens. Those intents come from the application's queue of started activities, so each
 * click is paired with one read; an intent left unread would be seen by the next check instead.
 */
package com.lanberio.gegister;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanberio.gegister.activity.list.ManageAddressActivity;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.activity.login.RegisterActivity;
import com.lanberio.gegister.activity.register.ChoicePatientActivity;
import com.lanberio.gegister.activity.user.AboutUsActivity;
import com.lanberio.gegister.activity.user.ConsultationListActivity;
import com.lanberio.gegister.activity.user.EvaluationListActivity;
import com.lanberio.gegister.activity.user.FeedBackActivity;
import com.lanberio.gegister.activity.user.HealthRecordActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.activity.user.MyCollectionActivity;
import com.lanberio.gegister.activity.user.RegisterListActivity;
import com.lanberio.gegister.activity.user.SetActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    @Test
    public void loggedOutTheProfileOffersLoginAndRegister() {
        View we = profile(launch());
        // Both header layouts are checked here; the logged-in test below checks only that
        // nologin_layout is gone.
        assertEquals(View.VISIBLE, we.findViewById(R.id.nologin_layout).getVisibility());
        assertEquals(View.GONE, we.findViewById(R.id.login_layout).getVisibility());
        assertOpens(we, R.id.we_login, LoginActivity.class);
        assertOpens(we, R.id.we_register, RegisterActivity.class);
        // The registrations entry opens its list even with no member logged in.
        assertOpens(we, R.id.we_registers, RegisterListActivity.class);

        // No member's records: the records screen lets go of its dialog, and no one's reviews show.
        we.findViewById(R.id.we_archives).performClick();
        next(HealthRecordActivity.class);
        // getLatestDialog is the last dialog created anywhere, so the records screen must have
        // made one, or this line fails with a NullPointerException instead of an assertion.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        we.findViewById(R.id.we_evl).performClick();
        EvaluationListActivity mine = next(EvaluationListActivity.class);
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper, and its
        // adapter must already be set for the count to be read.
        assertEquals(0, ((PullToRefreshListView) mine.findViewById(R.id.collection_mylist)).getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void loggedInTheProfileShowsTheMemberAndEachEntryOpensItsScreen() {
        login();
        View we = profile(launch());
        assertEquals(View.GONE, we.findViewById(R.id.nologin_layout).getVisibility());
        // The header's username must equal the USERNAME constant inherited from AppTest.
        assertEquals(USERNAME, text(we, R.id.username));
        assertOpens(we, R.id.we_registers, RegisterListActivity.class);
        assertOpens(we, R.id.we_consultation, ConsultationListActivity.class);
        assertOpens(we, R.id.we_list, MedicineListActivity.class);
        assertOpens(we, R.id.we_collection, MyCollectionActivity.class);
        assertOpens(we, R.id.we_evl, EvaluationListActivity.class);
        assertOpens(we, R.id.we_archives, HealthRecordActivity.class);
        // hasManage is read with the default false, so true proves the patients entry set it on
        // the intent.
        assertTrue(assertOpens(we, R.id.we_patient, ChoicePatientActivity.class).getBooleanExtra("hasManage", false));
        // isSelect is read with the default 0, so -1 can only come from the extra that the address
        // entry puts on the intent.
        assertEquals(-1, assertOpens(we, R.id.we_address, ManageAddressActivity.class).getIntExtra("isSelect", 0));
        assertOpens(we, R.id.feedback, FeedBackActivity.class);
        assertOpens(we, R.id.about, AboutUsActivity.class);
        assertOpens(we, R.id.we_set, SetActivity.class);
    }

    /**
     * Clicks the view with the given id under root and asserts that the next started activity has
     * the given class name. It returns the intent so that callers can check its extras. If the
     * click started nothing, getNextStartedActivity yields null and the test ends in a
     * NullPointerException rather than an assertion message.
     */
    private static Intent assertOpens(View root, int id, Class<? extends Activity> type) {
        root.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the queue
        // in the order the screens were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
