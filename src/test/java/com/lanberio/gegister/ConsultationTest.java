/*
 * Drives the consultation screens end to end under Robolectric. The tests check both the views and
 * the JSON records in server.store(). A fake media provider is registered before each test. It
 * lets photos that the screens save or scan be turned from content Uris into file paths and back.
 * takePhoto and pickFromGallery play the camera and gallery apps: each clicks a choice in the
 * photo popup, reads the intent the screen started for a result, writes a small JPEG and hands a
 * result back. Two tests make the server refuse a submit, then point the app at an unreachable
 * address, then submit for real. This checks that photos sent by the failed attempts are stored
 * only once.
 */
package com.lanberio.gegister;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanberio.gegister.activity.consultation.AskActivity;
import com.lanberio.gegister.activity.consultation.ConsultationChatActivity;
import com.lanberio.gegister.activity.consultation.EditConsultationActivity;
import com.lanberio.gegister.activity.consultation.MyConsultationActivity;
import com.lanberio.gegister.activity.photo.ViewPagerActivity;
import com.lanberio.gegister.activity.user.ConsultationListActivity;
import com.lanberio.gegister.utils.Urls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultationTest extends AppTest {

    /**
     * The media store, which the test host lacks (the platform hands a targetSdk 23 app's file:// camera
     * output to MediaStore.scanFile): a scanned file gets a content Uri whose DATA column is the file.
     */
    public static class Media extends ContentProvider {
        /**
         * Paths in the order they were scanned. A path's index is the id of the Uri handed out for
         * it, so the first scan gets id 0 and the second id 1.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // The method name and extras are ignored: every call is treated as a scan of the file
            // whose path is the argument.
            files.add(path);
            Bundle out = new Bundle();
            // size - 1 is the index just added. After the second scan, files holds two paths and
            // the returned Uri ends in /1.
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1));
            return out;
        }

        /**
         * Returns a single row with only the DATA column, holding the path recorded for the Uri's
         * id. Projection, selection and sort are ignored. An id that was never handed out makes
         * files.get throw IndexOutOfBoundsException.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{files.get((int) ContentUris.parseId(uri))});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG, whatever it points to.
            return "image/jpeg";
        }

        /**
         * Inserts, deletes and updates change nothing; only call and query touch the list of
         * paths.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        // A new provider instance is built for each test, so ids restart at 0 and no test sees
        // another's paths.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void startAConsultationWithPhotosThenCancelIt() throws IOException {
        login();
        // Opens the form for doctor "1"; next then takes the activity that this start produced.
        EditConsultationActivity.onShow(host(), "1");
        EditConsultationActivity form = next(EditConsultationActivity.class);
        // The form header shows the chosen doctor's name and fee from the server's data.
        assertEquals("张仲和", text(form, R.id.consultationlist_name));
        assertEquals("￥30.00", text(form, R.id.consultationlist_money));
        type(form, R.id.consultation_name, "王五");
        type(form, R.id.consultation_content, "头痛");
        // Age is checked before the length of the description. With no age the age message shows;
        // with age 40 the two-character complaint is still rejected as under five characters.
        click(form, R.id.consultation_ok);
        assertEquals("请输入年龄", toast());
        type(form, R.id.consultation_age, "40");
        click(form, R.id.consultation_ok);
        assertEquals("请输入描述至少五个字！", toast());
        waitForNet();
        // The store still holds only its two seeded consultations, so neither rejected submit
        // created a record.
        assertEquals(2, server.store().all("consultings").size());

        click(form, R.id.consultation_add_img);
        File camera = takePhoto(form);
        AdapterView<?> grid = form.findViewById(R.id.consultaion_gridview);
        // After the first photo, the separate add button is hidden. The grid holds the photo plus
        // a trailing add tile at position 1, and clicking that tile reopens the photo popup.
        assertEquals(View.GONE, form.findViewById(R.id.consultation_add_layout).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        File picked = pickFromGallery(form, "head");
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("file://" + picked.getPath(), grid.getAdapter().getItem(1));
        type(form, R.id.consultation_content, "头痛三天，夜里加重");
        ((View) form.findViewById(R.id.consultation_woman)).performClick();
        // The second submit has a longer description and the female option picked, so it passes
        // validation.
        click(form, R.id.consultation_ok);
        waitForNet();

        // Id 3 follows the two seeded consultations, so this is the record the submit created.
        JsonObject consult = server.store().get("consultings", 3);
        assertEquals("王五", consult.get("patientName").getAsString());
        assertEquals("female", consult.get("sex").getAsString());
        assertEquals(1, consult.get("doctorId").getAsInt());
        JsonArray images = consult.getAsJsonArray("images");
        // Images are stored in the order they were added, camera photo first. Each carries the
        // name and byte length of its local file.
        assertEquals(camera.getName(), images.get(0).getAsJsonObject().get("fileName").getAsString());
        assertEquals(camera.length(), images.get(0).getAsJsonObject().get("size").getAsLong());
        assertEquals(picked.getName(), images.get(1).getAsJsonObject().get("fileName").getAsString());
        assertEquals(picked.length(), images.get(1).getAsJsonObject().get("size").getAsLong());
        assertTrue(form.isFinishing());

        // After the form finishes, the consultation just created is shown with an unpaid status.
        MyConsultationActivity mine = next(MyConsultationActivity.class);
        assertEquals("张仲和", text(mine, R.id.doctor_name));
        assertEquals("王五", text(mine, R.id.name));
        assertEquals("￥30.00", text(mine, R.id.money));
        assertEquals("待支付", text(mine, R.id.paymentStatus));
        click(mine, R.id.consultation_cancel);
        // Cancelling asks for confirmation in a popup; its ok button sends the cancel.
        popup().findViewById(R.id.ok).performClick();
        waitForNet();
        // fullStatus is read from the object fetched before cancelling, so this assertion relies
        // on the store updating that record in place.
        assertEquals(5, consult.get("fullStatus").getAsInt());
        // Once cancelled, the app moves on to the list of the member's consultations.
        next(ConsultationListActivity.class);
    }

    @Test
    public void aConsultationSentAgainAfterFailuresCarriesEachPhotoOnce() throws IOException {
        login();
        EditConsultationActivity.onShow(host(), "1");
        EditConsultationActivity form = next(EditConsultationActivity.class);
        type(form, R.id.consultation_name, "王五");
        type(form, R.id.consultation_age, "40");
        type(form, R.id.consultation_content, "头痛三天，夜里加重");
        click(form, R.id.consultation_add_img);
        File camera = takePhoto(form);
        ((AdapterView<?>) form.findViewById(R.id.consultaion_gridview)).performItemClick(null, 1, 1);
        File picked = pickFromGallery(form, "head");
        // The photos go up, but the doctor takes no consultations for now.
        server.store().get("doctors", 1).addProperty("scope", "1");
        // First attempt: the doctor's scope no longer allows consultations, so the server refuses
        // it.
        click(form, R.id.consultation_ok);
        waitForNet();
        // Scope is restored, but the app now points at an unreachable address, so the second
        // attempt fails on the network.
        server.store().get("doctors", 1).addProperty("scope", "1,2");
        Urls.setServer("http://127.0.0.1:1/");
        click(form, R.id.consultation_ok);
        waitForNet();
        Urls.setServer(server.url());
        // With the real server back, the third attempt succeeds.
        click(form, R.id.consultation_ok);
        waitForNet();

        // Id 3 shows that neither failed attempt created a record. Exactly two images, in the
        // order picked, show that earlier uploads were not added again.
        JsonArray images = server.store().get("consultings", 3).getAsJsonArray("images");
        assertEquals(2, images.size());
        assertEquals(camera.getName(), images.get(0).getAsJsonObject().get("fileName").getAsString());
        assertEquals(picked.getName(), images.get(1).getAsJsonObject().get("fileName").getAsString());
    }

    @Test
    public void listMyConsultationsAndDeleteADoneOne() {
        login();
        ConsultationListActivity.onShow(host());
        ConsultationListActivity list = next(ConsultationListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.consultation_mylist)).getRefreshableView();
        // The two seeded consultations; row 1 is still open.
        assertEquals(2, rows.getAdapter().getCount());
        View open = rows.getAdapter().getView(1, null, rows);
        assertEquals("张仲和", text(open, R.id.name));
        assertEquals("咨询中", text(open, R.id.type));
        assertEquals("姓名：张三", text(open, R.id.consult_name));

        // Long-pressing the open consultation and confirming is refused with a toast.
        longClick(rows, 1);
        popup().findViewById(R.id.ok).performClick();
        assertEquals("此咨询不能删除！", toast());
        longClick(rows, 0);
        popup().findViewById(R.id.ok).performClick();
        // Row 0 holds consultation 2. Deleting it removes both the record and the row, leaving
        // consultation 1.
        waitForNet();
        assertNull(server.store().get("consultings", 2));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("张仲和", text(rows.getAdapter().getView(0, null, rows), R.id.name));

        // Clicking the remaining row opens its chat, passing id "1" and the doctor's name as
        // title.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ConsultationChatActivity chat = next(ConsultationChatActivity.class);
        assertEquals("1", chat.getIntent().getStringExtra("consultId"));
        assertEquals("张仲和", text(chat, R.id.title_text));
    }

    @Test
    public void aFailedNextPageOfConsultationsIsAskedForAgain() {
        login();
        // Nine copies of consultation 1 are added with their ids removed, so the store gives each
        // a new id. That makes 11 records, one more than the 10 on the first page.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = server.store().get("consultings", 1).deepCopy();
            copy.remove("id");
            server.store().insert("consultings", copy);
        }
        ConsultationListActivity.onShow(host());
        ListView rows = ((PullToRefreshListView) next(ConsultationListActivity.class).findViewById(R.id.consultation_mylist)).getRefreshableView();
        assertEquals(10, rows.getAdapter().getCount());
        // The eleventh row only arrives after a failed page request and a repeated one.
        reachEndAfterAFailedPage(rows);
        assertEquals(11, rows.getAdapter().getCount());
    }

    @Test
    public void askAFollowUpWithPhotosDeletingOneInTheViewer() throws IOException {
        login();
        ConsultationChatActivity.onShow(host(), "1", "张仲和");
        ActivityController<ConsultationChatActivity> c = nextController(ConsultationChatActivity.class);
        ConsultationChatActivity chat = c.get();
        ListView talk = chat.findViewById(R.id.chat_list);
        // The chat shows 4 entries, and the follow-up button shows a count of 2.
        assertEquals(4, talk.getAdapter().getCount());
        assertEquals("追问（2条)", text(chat, R.id.chat_ask));
        click(chat, R.id.chat_ask);
        AskActivity ask = next(AskActivity.class);
        type(ask, R.id.ask_content, "还会醒");
        click(ask, R.id.ask_ok);
        // Follow-ups apply the same five-character minimum as the consultation form.
        assertEquals("请输入描述至少五个字！", toast());

        click(ask, R.id.ask_add_img);
        File kept = takePhoto(ask);
        AdapterView<?> grid = ask.findViewById(R.id.ask_gridview);
        // Position 1 is the add tile after the first photo, so this reopens the photo popup.
        grid.performItemClick(null, 1, 1);
        pickFromGallery(ask, "tongue");
        // Clicking photo 0 starts the viewer for a result instead of showing the popup.
        // Robolectric only records that start, so the viewer is built by hand from the recorded
        // intent.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult view = shadowOf(ask).getNextStartedActivityForResult();
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, view.intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 1 is the gallery image; the title bar's right button deletes it and closes the
        // viewer.
        pager.setCurrentItem(1);
        click(viewer, R.id.right_img_btn);
        assertTrue(viewer.isFinishing());
        // Hands the viewer's result code and intent back to the ask screen as if the viewer had
        // returned.
        shadowOf(ask).receiveResult(view.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // Only the camera photo and the add tile remain.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("file://" + kept.getPath(), grid.getAdapter().getItem(0));

        type(ask, R.id.ask_content, "还是半夜会醒，怎么办？");
        click(ask, R.id.ask_ok);
        waitForNet();
        JsonObject consult = server.store().get("consultings", 1);
        assertEquals(2, consult.get("questionNumber").getAsInt());
        // Index 4 is the new follow-up, after the four entries shown before.
        JsonObject asked = consult.getAsJsonArray("consultingAnswers").get(4).getAsJsonObject();
        assertEquals("还是半夜会醒，怎么办？", asked.get("content").getAsString());
        assertEquals(1, asked.getAsJsonArray("images").size());
        assertEquals(kept.getName(), asked.getAsJsonArray("images").get(0).getAsJsonObject().get("fileName").getAsString());

        // After sending, the app starts the chat again. Passing that intent to the open chat as a
        // new intent, then idling the main looper, makes it reload: 5 entries, and the count drops
        // to 1.
        c.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, talk.getAdapter().getCount());
        assertEquals("还是半夜会醒，怎么办？", text(talk.getAdapter().getView(4, null, talk), R.id.chat_left_content));
        assertEquals("追问（1条)", text(chat, R.id.chat_ask));
    }

    @Test
    public void aFollowUpSentAgainAfterFailuresCarriesItsPhotoOnce() throws IOException {
        login();
        AskActivity.onShow(host(), "1", "1");
        AskActivity ask = next(AskActivity.class);
        type(ask, R.id.ask_content, "还是半夜会醒，怎么办？");
        click(ask, R.id.ask_add_img);
        File kept = takePhoto(ask);
        // The photo goes up, but the consultation takes no follow-up for now.
        JsonObject consult = server.store().get("consultings", 1);
        // fullStatus 4 makes the server refuse follow-ups; setting it back to 3 allows them again.
        consult.addProperty("fullStatus", 4);
        click(ask, R.id.ask_ok);
        waitForNet();
        consult.addProperty("fullStatus", 3);
        Urls.setServer("http://127.0.0.1:1/");
        // Second attempt fails on the network; the third, against the real server, succeeds.
        click(ask, R.id.ask_ok);
        waitForNet();
        Urls.setServer(server.url());
        click(ask, R.id.ask_ok);
        waitForNet();

        // Index 4 is the one follow-up that got through, and it carries its photo once.
        JsonArray images = consult.getAsJsonArray("consultingAnswers").get(4).getAsJsonObject().getAsJsonArray("images");
        assertEquals(1, images.size());
        assertEquals(kept.getName(), images.get(0).getAsJsonObject().get("fileName").getAsString());
    }

    /** The camera, chosen in the photo popup, writes its photo to the file of the Uri the screen gave it. */
    private static File takePhoto(Activity a) throws IOException {
        popup().findViewById(R.id.photo_photograph).performClick();
        // Robolectric records the camera start instead of launching anything, so the test plays
        // the camera.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo;
        // The output Uri must already be known to the fake media provider. The query turns it into
        // the path the screen registered when it scanned the file.
        try (Cursor c = a.getContentResolver().query(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null)) {
            c.moveToFirst();
            photo = new File(c.getString(0));
        }
        // A real JPEG is written before the result, so the screen finds a non-empty file at its
        // own path.
        image(photo);
        // The camera returns no data intent, so the screen has to use the Uri it chose itself.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** The gallery, chosen in the photo popup, answers with the Uri of an image in the app's files dir. */
    private static File pickFromGallery(Activity a, String name) throws IOException {
        popup().findViewById(R.id.photo_album).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The image lives in the app's files dir. Scanning it through the fake provider yields a
        // content Uri whose DATA column is this path.
        File file = new File(a.getFilesDir(), name + ".jpg");
        image(file);
        Uri uri = MediaStore.scanFile(a.getContentResolver(), file);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return file;
    }

    /**
     * Writes an 8x8 bitmap as a JPEG at quality 90, replacing any existing file. The non-zero
     * length is what the size assertions compare.
     */
    private static void image(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Takes the most recent popup recorded for the application. Fails with "no popup" if none has
     * appeared, or if the latest one is no longer showing.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static void longClick(ListView list, int position) {
        // Calls the long-click listener directly with a freshly built row view, using the position
        // as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        // Runs work posted to the main thread, such as showing the confirmation popup.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
