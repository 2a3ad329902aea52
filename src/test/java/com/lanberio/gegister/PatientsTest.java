/*
 * Manages a member's patients through the choice list and the add/edit screen. Adding one makes it
 * the default on the server, editing keeps the name locked and changes the age, and deleting after
 * a popup confirm removes it. A second test shows a bad ID-card number stopped with no request
 * sent. After each save the edit screen starts the list again, and backTo hands that intent to the
 * open list so it reloads.
 */
package com.lanberio.gegister;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.register.AddPatientActivity;
import com.lanberio.gegister.activity.register.ChoicePatientActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatientsTest extends AppTest {

    @Test
    public void addEditMakeDefaultAndDeleteAPatient() {
        login();
        ChoicePatientActivity.onShow(launch(), true, false);
        ChoicePatientActivity patients = next(ChoicePatientActivity.class);
        ListView list = patients.findViewById(R.id.patient_list);
        // The logged-in member starts with two patients.
        assertEquals(2, list.getChildCount());

        click(patients, R.id.patient_ok);
        AddPatientActivity add = next(AddPatientActivity.class);
        type(add, R.id.add_name, "王小明");
        click(add, R.id.sex_man);
        type(add, R.id.add_age, "10");
        type(add, R.id.add_number, "13700000002");
        type(add, R.id.add_certificates, "330106201501010014");
        type(add, R.id.add_address, "杭州市西湖区");
        // With check ticked, saving gives the new patient isDefault true and turns it off for
        // patient 1, as asserted below.
        click(add, R.id.check);
        click(add, R.id.patient_add);
        backTo(patients);
        // The store hands back live objects, so added reflects later edits; the age check after
        // editing depends on that.
        JsonObject added = server.store().first("patients", p -> p.get("name").getAsString().equals("王小明"));
        assertEquals(10, added.get("age").getAsInt());
        assertTrue(added.get("isDefault").getAsBoolean());
        assertFalse(server.store().get("patients", 1).get("isDefault").getAsBoolean());
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(2);
        assertEquals("王小明", text(row, R.id.name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.defaults).getVisibility());

        row.performClick();
        AddPatientActivity edit = next(AddPatientActivity.class);
        // An existing patient's name field is disabled on the edit screen.
        assertFalse(edit.findViewById(R.id.add_name).isEnabled());
        type(edit, R.id.add_age, "11");
        click(edit, R.id.patient_add);
        backTo(patients);
        assertEquals(11, added.get("age").getAsInt());
        assertEquals("11岁", text(list.getChildAt(2), R.id.age));

        list.getChildAt(2).performClick();
        AddPatientActivity delete = next(AddPatientActivity.class);
        click(delete, R.id.patient_del);
        // Delete asks for confirmation in a popup, and its ok button carries out the removal.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.ok).performClick();
        backTo(patients);
        assertNull(server.store().get("patients", added.get("id").getAsInt()));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aWrongIdCardNumberIsRefused() {
        login();
        ChoicePatientActivity.onShow(launch(), false, false);
        click(next(ChoicePatientActivity.class), R.id.right_img_btn);
        AddPatientActivity add = next(AddPatientActivity.class);
        type(add, R.id.add_name, "王小明");
        type(add, R.id.add_age, "10");
        type(add, R.id.add_number, "13700000002");
        // This number differs from the valid one above only in its last digit, the ID check digit,
        // so the screen rejects it.
        type(add, R.id.add_certificates, "330106201501010015");
        click(add, R.id.patient_add);
        assertEquals("身份证号码错误", toast());
        // After the wait the store still holds two patients and the screen stays open, so no
        // patient was created.
        waitForNet();
        assertEquals(2, server.store().all("patients").size());
        assertFalse(add.isFinishing());
    }

    /** The save's single-top start of the list reaches the open list, which loads again. */
    private void backTo(ChoicePatientActivity patients) {
        // The first wait lets the save finish so the list's start intent exists; the second lets
        // the reload that the intent triggers complete.
        waitForNet();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChoicePatientActivity.class.getName(), intent.getComponent().getClassName());
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(patients, intent);
        waitForNet();
    }
}
