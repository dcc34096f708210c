/*
 * Drives the remote-monitoring contact list and its add form against the fake account's
 * remoteMonitoring map, which is keyed by email. Tests either seed contacts straight into that map
 * or add them through the form. They then act through buttons, switches and dialogs, wait for the
 * change to land, and check the map and the rows. Adding goes through addForm, which returns the
 * Intent the list's add button launched. Robolectric only records started activities, so each test
 * starts the form itself from that Intent.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvitro.wish.R;
import com.umg.library.widgets.PSwitchButton;
import com.obvitro.wish.view.explore.activity.ManageRemoteMonitorActivity;
import com.obvitro.wish.view.explore.activity.RemoteMonitoringActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RemoteMonitoringActivityTest extends ExploreTest {

    /** The empty list's add button, and the form it opens. */
    private Intent addForm() throws Exception {
        RemoteMonitoringActivity list = start(RemoteMonitoringActivity.class);
        // The empty-state view appears once the list has loaded with no contacts, so the add
        // button is pressed on a loaded screen.
        until(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_add).performClick();
        // The shadow records the launch instead of running it; the Intent is handed back so
        // callers can start the form with its extras.
        Intent opened = shadowOf(list).getNextStartedActivity();
        return opened;
    }

    @Test
    public void aFamilyContactIsAddedThroughTheForm() throws Exception {
        Intent opened = addForm();

        ManageRemoteMonitorActivity form = start(opened, ManageRemoteMonitorActivity.class);
        form.findViewById(R.id.et_relation).performClick();
        // The first relation in the dialog is the one later stored as "family".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) form.findViewById(R.id.et_name)).setText("Budi");
        ((EditText) form.findViewById(R.id.et_email)).setText("budi@mail.com");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("08123456789");
        form.findViewById(R.id.cb_heart_rate).performClick();
        form.findViewById(R.id.btn_save).performClick();
        until(form::isFinishing);

        // 1101 is the result code the form finishes with after a successful save.
        assertEquals(1101, shadowOf(form).getResultCode());
        JsonObject saved = account.remoteMonitoring.get("budi@mail.com");
        assertEquals("family", saved.get("relation").getAsString());
        // The typed "08123456789" is stored as "+62 812 3456 789": the leading 0 is dropped, +62
        // is put in front, and the rest is grouped 3, 4, 3.
        assertEquals("+62 812 3456 789", saved.get("phone_number").getAsString());
        // heart_rate is 1 because its checkbox was tapped, and sleep_monitoring stays 0 because
        // its box was left alone.
        assertEquals(1, saved.get("heart_rate").getAsInt());
        assertEquals(0, saved.get("sleep_monitoring").getAsInt());
    }

    @Test
    public void aListedContactIsSwitchedOffThenDeleted() throws Exception {
        JsonObject contact = new JsonObject();
        contact.addProperty("user_id", account.userId);
        contact.addProperty("relation", "clinic");
        contact.addProperty("email", "dr@clinic.com");
        contact.addProperty("name", "Dr Sari");
        contact.addProperty("phone_number", "+84 812 3456");
        contact.addProperty("heart_rate", 1);
        contact.addProperty("active", 1);
        account.remoteMonitoring.put("dr@clinic.com", contact);

        RemoteMonitoringActivity list = start(RemoteMonitoringActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until(() -> rows.getVisibility() == View.VISIBLE);
        layout(list);
        View row = rows.getChildAt(0);
        assertEquals("Dr Sari", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The category line joins the label shown for relation "clinic" with the phone number,
        // kept exactly as stored, using " / ".
        assertEquals("Clinics / +84 812 3456", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());

        row.findViewById(R.id.psb_item).performClick();
        // Switching a contact off clears only its active flag, so heart_rate must still read 1.
        until(() -> account.remoteMonitoring.get("dr@clinic.com").get("active").getAsInt() == 0);
        assertEquals(1, account.remoteMonitoring.get("dr@clinic.com").get("heart_rate").getAsInt());

        row.findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation in a dialog, and tv_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, account.remoteMonitoring.size());
    }

    @Test
    public void aContactOnASubdomainWithTenDigitsIsAddedAndTheNextFormAsksForItsOwnRelation() throws Exception {
        Intent opened = addForm();

        ManageRemoteMonitorActivity form = start(opened, ManageRemoteMonitorActivity.class);
        form.findViewById(R.id.et_relation).performClick();
        // The second relation in the dialog, unlike the first test's pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) form.findViewById(R.id.et_name)).setText("Dr Sari");
        ((EditText) form.findViewById(R.id.et_email)).setText("Sari@mail.rs-2.co.id");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("8123456789");
        form.findViewById(R.id.btn_save).performClick();
        until(form::isFinishing);
        // A ten-digit number with no leading 0 is stored as "+62 " plus the digits, ungrouped. The
        // upper-case, hyphenated subdomain email is kept as the map key.
        assertEquals("+62 8123456789", account.remoteMonitoring.get("Sari@mail.rs-2.co.id").get("phone_number").getAsString());

        // A fresh form is started from the same Intent. Its relation field is never set, so the
        // relation picked in the first form must not carry over.
        ManageRemoteMonitorActivity next = start(opened, ManageRemoteMonitorActivity.class);
        ((EditText) next.findViewById(R.id.et_name)).setText("Budi");
        ((EditText) next.findViewById(R.id.et_email)).setText("budi@mail.com");
        ((EditText) next.findViewById(R.id.et_phone_number)).setText("08123456789");
        next.findViewById(R.id.btn_save).performClick();
        // The wait gives the save two units of time to happen. The asserts that follow require
        // that it did not, and that the form stayed open.
        waitFor(2, () -> account.remoteMonitoring.containsKey("budi@mail.com"));
        assertFalse(account.remoteMonitoring.containsKey("budi@mail.com"));
        assertFalse(next.isFinishing());
    }

    @Test
    public void aSwitchedOffContactStaysOffWhenTheListIsRedrawn() throws Exception {
        for (String email : new String[]{"a@mail.com", "b@mail.com"}) {
            JsonObject contact = new JsonObject();
            contact.addProperty("user_id", account.userId);
            contact.addProperty("relation", "family");
            contact.addProperty("email", email);
            contact.addProperty("name", email);
            contact.addProperty("phone_number", "+62 812 3456 789");
            contact.addProperty("active", 1);
            account.remoteMonitoring.put(email, contact);
        }
        RemoteMonitoringActivity list = start(RemoteMonitoringActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until(() -> rows.getVisibility() == View.VISIBLE);
        layout(list);
        rows.getChildAt(0).findViewById(R.id.psb_item).performClick();
        until(() -> account.remoteMonitoring.get("a@mail.com").get("active").getAsInt() == 0);
        // The server's answer reaches the screen after the server has stored the change.
        waitFor(1, () -> false);

        // Deleting the second row redraws the list. The remaining row must show its stored active
        // 0, not the 1 it was first loaded with.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> rows.getAdapter().getItemCount() == 1);
        layout(list);
        assertFalse(((PSwitchButton) rows.getChildAt(0).findViewById(R.id.psb_item)).isChecked());
        assertEquals(0, account.remoteMonitoring.get("a@mail.com").get("active").getAsInt());
    }
}
