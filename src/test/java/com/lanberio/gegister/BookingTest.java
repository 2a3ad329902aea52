/*
 * Walks two booking paths end to end against the stub server: picking a doctor's date, slot and
 * patient, and scanning a QR code that carries a booking. Both confirm the order, then check the
 * order screen and the record the server stored. The scan path feeds the capture screen's camera
 * frames built from QR codes, so no real camera image is needed.
 */
package com.lanberio.gegister;

import android.hardware.Camera;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanberio.gegister.activity.register.ChoiceDataActivity;
import com.lanberio.gegister.activity.register.ChoicePatientActivity;
import com.lanberio.gegister.activity.register.ChoiceTimeActivity;
import com.lanberio.gegister.activity.register.ConfirmationBookiActivity;
import com.lanberio.gegister.activity.register.DoctorStudioActivity;
import com.lanberio.gegister.activity.register.MipcaActivityCapture;
import com.lanberio.gegister.activity.register.MyRegisterActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTest {

    @Test
    public void bookAVisitFromDateToTimeToPatientToTheOrder() {
        login();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The screen shows dates as yyyy-MM-dd while the store keeps them without dashes, hence
        // the replace in the lookup below.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        JsonObject slot = server.store().first("visittimes", t -> t.get("doctorId").getAsString().equals("1")
                && t.get("date").getAsString().equals(tomorrow.replace("-", "")) && t.get("period").getAsString().equals("08:00-08:30"));
        // The seeded slot starts with two places; after booking, the test reads this same object
        // again and expects it to show one.
        assertEquals(2, slot.get("available").getAsInt());

        DoctorStudioActivity.onShow(launch(), "1");
        click(next(DoctorStudioActivity.class), R.id.reservation);
        ChoiceDataActivity date = next(ChoiceDataActivity.class);
        // The second day cell is expected to be tomorrow, the day whose slot was checked above.
        View day = ((GridView) date.findViewById(R.id.grid_view)).getChildAt(1);
        assertEquals("￥50.00", text(day, R.id.money));
        // The click goes to the fee view inside the cell, not to the cell itself.
        day.findViewById(R.id.money).performClick();
        ChoiceTimeActivity time = next(ChoiceTimeActivity.class);
        // Position 0 of the morning grid is the 08:00-08:30 slot checked above.
        shadowOf((GridView) time.findViewById(R.id.gridview_am)).performItemClick(0);
        ChoicePatientActivity patient = next(ChoicePatientActivity.class);
        ((ListView) patient.findViewById(R.id.patient_list)).getChildAt(1).performClick();
        click(patient, R.id.patient_ok);
        ConfirmationBookiActivity confirm = next(ConfirmationBookiActivity.class);
        View shown = confirm.getWindow().getDecorView();
        assertEquals("张仲和", text(shown, R.id.doctorName));
        // The time shows only the start of the chosen period.
        assertEquals(tomorrow + " 08:00", text(shown, R.id.numberTime));
        assertEquals("李秀兰", text(shown, R.id.name));
        assertEquals("￥50.00", text(shown, R.id.regfee));

        click(confirm, R.id.cf_booki_ok);
        waitForNet();
        assertTrue(confirm.isFinishing());
        MyRegisterActivity order = next(MyRegisterActivity.class);
        View o = order.getWindow().getDecorView();
        assertEquals("李秀兰", text(o, R.id.patientName));
        assertEquals("未支付", text(o, R.id.type));
        assertEquals(tomorrow + " 08:00", text(o, R.id.time));
        assertEquals(1, slot.get("available").getAsInt());
        // The stored order is found by the serial number shown on the order screen, tying the
        // screen to the record.
        JsonObject held = server.store().first("rorders", r -> r.get("sn").getAsString().equals(text(o, R.id.sn)));
        assertEquals("unpaid", held.get("paymentStatus").getAsString());
        // Patient id 2 belongs to the second row picked on the patient screen.
        assertEquals("2", held.get("patientId").getAsString());
    }

    @Test
    public void scanACodeToBookThroughRapidRegistration() throws Exception {
        login();
        View tab = launch().getSupportFragmentManager().findFragmentByTag("homefragment").getView();
        tab.findViewById(R.id.home_scan).performClick();
        MipcaActivityCapture scan = next(MipcaActivityCapture.class);
        // The capture screen's camera is private, so reflection fetches it to feed preview frames
        // straight to its callback.
        Field field = MipcaActivityCapture.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);

        // A code that is not a booking is refused with a toast, and scanning goes on.
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://example.com/not-a-booking"));
        assertEquals("无效的二维码", toast());
        assertFalse(scan.isFinishing());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String when = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // A booking code is JSON with doctor, start time, key and fee; decoding it ends the
        // capture screen.
        shadowOf(camera).invokePreviewCallback(frame(camera,
                "{\"doctorId\":\"1\",\"datetime\":\"" + when + " 09:00\",\"key\":\"K2024\",\"regFee\":50}"));
        assertTrue(scan.isFinishing());

        ChoicePatientActivity patient = next(ChoicePatientActivity.class);
        // Confirming without picking a patient books for patient 1, as asserted below.
        click(patient, R.id.patient_ok);
        ConfirmationBookiActivity confirm = next(ConfirmationBookiActivity.class);
        assertEquals("￥50.00", text(confirm.getWindow().getDecorView(), R.id.regfee));
        click(confirm, R.id.cf_booki_ok);
        waitForNet();
        MyRegisterActivity order = next(MyRegisterActivity.class);
        assertEquals(when + " 09:00", text(order.getWindow().getDecorView(), R.id.time));
        JsonObject held = server.store().first("rorders", r -> r.has("key") && r.get("key").getAsString().equals("K2024"));
        assertEquals("1", held.get("patientId").getAsString());
        assertEquals(1, held.get("fullStatus").getAsInt());
    }

    /** A camera preview frame (NV21) at the camera's preview size that shows the text as a QR code. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // Encoding at the preview size makes each code pixel one frame pixel, so no scaling is
        // needed.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height, hints);
        // NV21 holds a full-size luma plane followed by interleaved chroma for a quarter of the
        // pixels, so a 640x480 preview takes 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame is grey-scale; the loop below overwrites only the
        // luma plane.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module becomes luma 0 and a light one 255.
                nv21[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
