/*
 * Covers two screens opened from the profile page: favorite doctors and health records. The tests
 * check rows against store data and open a doctor's studio from a favorite. They switch the
 * patient whose records are listed through a popup list and check paging after a failed request.
 * They also check how rows and the detail screen render records that lack a doctor or a full
 * prescription.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.register.DoctorStudioActivity;
import com.lanberio.gegister.activity.user.HealthRecordActivity;
import com.lanberio.gegister.activity.user.HealthRecordDetailActivity;
import com.lanberio.gegister.activity.user.MyCollectionActivity;
import com.lanberio.gegister.models.we.HealthRecords;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteAndRecordTest extends AppTest {

    @Test
    public void favoriteDoctorsListedAndOpened() {
        // A favorite for member 1 and doctor 3 joins the seeded favorite, giving two rows.
        JsonObject f = new JsonObject();
        f.addProperty("memberId", 1);
        f.addProperty("doctorId", 3);
        server.store().insert("favorites", f);
        MyCollectionActivity c = fromProfile(R.id.we_collection, MyCollectionActivity.class);
        ListView list = c.<PullToRefreshListView>findViewById(R.id.collection_mylist).getRefreshableView();
        assertEquals(2, list.getCount());
        assertEquals("王建国", text(row(list, 0), R.id.collction_list_name));
        assertEquals("李素清", text(row(list, 1), R.id.collction_list_name));
        // The second row is the favorite for doctor 2; clicking it starts the studio with that id
        // as a string extra.
        list.performItemClick(row(list, 1), 1, 0);
        Intent studio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorStudioActivity.class.getName(), studio.getComponent().getClassName());
        assertEquals("2", studio.getStringExtra("doctorId"));
    }

    @Test
    public void healthRecordsByPatientAndOneRecord() {
        HealthRecordActivity h = fromProfile(R.id.we_archives, HealthRecordActivity.class);
        View bar = h.findViewById(R.id.title);
        ListView list = h.<PullToRefreshListView>findViewById(R.id.health_list).getRefreshableView();
        // The title shows the patient whose records are listed; that patient has two.
        assertEquals("张三", text(bar, R.id.title_text));
        assertEquals(2, list.getCount());
        // The title's right button opens a popup of patients. Choosing the second one reloads the
        // list for that patient.
        bar.findViewById(R.id.right_img_btn).performClick();
        ListView people = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.drop_list);
        people.performItemClick(row(people, 1), 1, 1);
        waitForNet();
        assertEquals("李秀兰", text(bar, R.id.title_text));
        assertEquals(1, list.getCount());
        list.performItemClick(row(list, 0), 0, 0);
        HealthRecordDetailActivity d = next(HealthRecordDetailActivity.class);
        View v = d.getWindow().getDecorView();
        // The detail screen shows diagnosis, age, doctor, drugs and advice from the chosen record.
        assertEquals("咳嗽（肺脾气虚）", text(v, R.id.diagnosis));
        assertEquals("62", text(v, R.id.age));
        assertEquals("张仲和", text(v, R.id.doctor_name));
        assertEquals("黄芪20g，陈皮6g，山药15g", text(v, R.id.drugs));
        assertEquals("每日一剂，开水冲服。", text(v, R.id.case_doctor));
    }

    @Test
    public void aFailedNextPageOfFavoritesIsAskedForAgain() {
        // Ten inserts plus the seeded favorite make eleven, one more than the first page of ten.
        for (int i = 0; i < 10; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("memberId", 1);
            f.addProperty("doctorId", 3);
            server.store().insert("favorites", f);
        }
        MyCollectionActivity c = fromProfile(R.id.we_collection, MyCollectionActivity.class);
        ListView list = c.<PullToRefreshListView>findViewById(R.id.collection_mylist).getRefreshableView();
        assertEquals(10, list.getCount());
        reachEndAfterAFailedPage(list);
        assertEquals(11, list.getCount());
    }

    @Test
    public void aRecordWithoutDoctorOrMedicalRecordShowsNoOtherOnes() {
        // Record 2 loses its doctor. Rebinding row 0's view for position 1 checks that the doctor
        // name and duty are cleared, not left over.
        server.store().get("medicalRecords", 2).remove("doctor");
        HealthRecordActivity h = fromProfile(R.id.we_archives, HealthRecordActivity.class);
        ListView list = h.<PullToRefreshListView>findViewById(R.id.health_list).getRefreshableView();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张仲和", text(row, R.id.doctor_name));
        list.getAdapter().getView(1, row, list);
        assertEquals("", text(row, R.id.doctor_name));
        assertEquals("", text(row, R.id.duty));

        // A record parsed from JSON with only the doctor's advice. The title falls back to a
        // default, and drugs to a placeholder text.
        HealthRecordDetailActivity.onShow(h, new Gson().fromJson("{\"prescription\":{\"doctorAdvice\":\"多喝水\"}}", HealthRecords.ItemsEntity.class));
        HealthRecordDetailActivity d = next(HealthRecordDetailActivity.class);
        assertEquals("健康档案", text(d, R.id.title_text));
        assertEquals("多喝水", text(d, R.id.case_doctor));
        assertEquals("无", text(d, R.id.drugs));
    }
}
