/*
 * Covers finding doctors. It tests the list opened with either flag, narrowing it with region,
 * grade, title and department pickers, searching by name, and paging after a failed request. Each
 * picker finishes and starts the list again as single-top. backTo takes that start and hands it to
 * the open list as a new intent, then waits for the reload. Filters build on each other across
 * pickers. doctors reads names from the laid-out rows and checks there is one per adapter item.
 */
package com.lanberio.gegister;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.activity.register.ChildAddressActivity;
import com.lanberio.gegister.activity.register.ChoosedoctorActivity;
import com.lanberio.gegister.activity.register.DepartmentActivity;
import com.lanberio.gegister.activity.register.DoctorGradeActivity;
import com.lanberio.gegister.activity.register.DoctorListActivity;
import com.lanberio.gegister.activity.register.DoctorTitleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindDoctorsTest extends AppTest {

    @Test
    public void findDoctorsFilteredByRegionGradeTitleAndDepartment() {
        Activity home = launch();
        ChoosedoctorActivity.onShow(home, false);
        // The boolean flag changes what is listed: 4 doctors when false, 5 when true.
        assertEquals(4, list(next(ChoosedoctorActivity.class)).getAdapter().getCount());
        ChoosedoctorActivity.onShow(home, true);
        ChoosedoctorActivity find = next(ChoosedoctorActivity.class);
        assertEquals(5, list(find).getAdapter().getCount());

        click(find, R.id.cd_address);
        AddressActivity address = next(AddressActivity.class);
        // Choosing a province loads its cities over the network. Choosing a city opens a further
        // picker, where the no-limit choice is taken.
        shadowOf((ListView) address.findViewById(R.id.parent)).clickFirstItemContainingText("浙江省");
        waitForNet();
        shadowOf((ListView) address.findViewById(R.id.child)).clickFirstItemContainingText("杭州市");
        ChildAddressActivity city = next(ChildAddressActivity.class);
        shadowOf((ListView) city.findViewById(R.id.child_list)).clickFirstItemContainingText("不限");
        backTo(find);
        // Both region pickers have finished once the list is started again.
        assertTrue(address.isFinishing() && city.isFinishing());
        assertEquals("浙江省杭州市", text(find.getWindow().getDecorView(), R.id.cd_address));
        // The region leaves two doctors, and the grade then leaves one. The title filter keeps
        // that one, and the department leaves none, so the empty-state image shows.
        assertEquals(Arrays.asList("张仲和", "李素清"), doctors(find));

        click(find, R.id.cd_title);
        pick(next(DoctorGradeActivity.class), "副主任医师");
        backTo(find);
        assertEquals(Arrays.asList("李素清"), doctors(find));
        click(find, R.id.cd_choose);
        pick(next(DoctorTitleActivity.class), "省名中医");
        backTo(find);
        assertEquals("省名中医", text(find.getWindow().getDecorView(), R.id.cd_choose));
        assertEquals(Arrays.asList("李素清"), doctors(find));
        click(find, R.id.cd_department);
        pick(next(DepartmentActivity.class), "内科");
        backTo(find);
        assertEquals(0, list(find).getAdapter().getCount());
        assertEquals(View.VISIBLE, find.findViewById(R.id.nodata_img).getVisibility());

        // A single-top start with no bundle brings no extras: every filter stays.
        ChoosedoctorActivity.onShow(find, true, null);
        backTo(find);
        assertEquals("省名中医", text(find.getWindow().getDecorView(), R.id.cd_choose));
        assertEquals(0, list(find).getAdapter().getCount());
    }

    @Test
    public void searchDoctorsByName() {
        ChoosedoctorActivity.onShow(launch(), true);
        ChoosedoctorActivity find = next(ChoosedoctorActivity.class);
        EditText search = find.findViewById(R.id.title_edite);
        search.setText("王建国");
        // The IME search action starts a separate result list instead of filtering this one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DoctorListActivity found = next(DoctorListActivity.class);
        ListView list = ((PullToRefreshListView) found.findViewById(R.id.ad_listView)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王建国", text(list.getChildAt(0), R.id.home_list_name));
    }

    @Test
    public void aNextPageOfDoctorsThatFailedIsAskedForAgain() {
        // Ten copies of doctor 1 give 15 doctors in all, 11 of them with doctor 1's name. Each
        // list shows 10 first, then the rest after a failed page request and a repeated one.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.store().get("doctors", 1).deepCopy();
            copy.remove("id");
            server.store().insert("doctors", copy);
        }
        ChoosedoctorActivity.onShow(launch(), true);
        ChoosedoctorActivity find = next(ChoosedoctorActivity.class);
        assertEquals(15, moreAfterAFailure(list(find)));
        DoctorListActivity.onShow(find, "张仲和");
        DoctorListActivity found = next(DoctorListActivity.class);
        assertEquals(11, moreAfterAFailure(((PullToRefreshListView) found.findViewById(R.id.ad_listView)).getRefreshableView()));
    }

    /** Reaches the end of a list of ten while the server is unreachable, then again once it is back. */
    private int moreAfterAFailure(ListView list) {
        assertEquals(10, list.getAdapter().getCount());
        reachEndAfterAFailedPage(list);
        return list.getAdapter().getCount();
    }

    /** Clicks the row of a picker list that shows the text. */
    private static void pick(Activity picker, String row) {
        shadowOf((ListView) picker.findViewById(R.id.list)).clickFirstItemContainingText(row);
        // A picker closes itself once a row is chosen.
        assertTrue(picker.isFinishing());
    }

    /** The picker's single-top start reaches the open doctor list as a new intent. */
    private void backTo(ChoosedoctorActivity find) {
        // getNextStartedActivity removes the intent from the queue, so each call reads the start
        // made by the latest picker.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChoosedoctorActivity.class.getName(), intent.getComponent().getClassName());
        // The intent goes to the existing list instance, as a single-top start would, instead of
        // creating a second list.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(find, intent);
        waitForNet();
    }

    private static ListView list(ChoosedoctorActivity find) {
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        return ((PullToRefreshListView) find.findViewById(R.id.cd_listView)).getRefreshableView();
    }

    /** The names of the doctors the list shows, all of them on screen. */
    private static List<String> doctors(ChoosedoctorActivity find) {
        ListView list = list(find);
        List<String> names = new ArrayList<String>();
        // Reads laid-out children, not the adapter. The count check fails if any row is not on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.home_list_name));
        }
        assertEquals(list.getAdapter().getCount(), names.size());
        return names;
    }
}
