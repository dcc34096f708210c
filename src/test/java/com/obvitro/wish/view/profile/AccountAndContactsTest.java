/*
 * Robolectric tests of profile screens against the test server and the account from ProfileTest.
 * One test checks that a password change on the account security screen needs the verification
 * code the server issued for the account's email. The other adds and then edits the police
 * emergency number, checking the server's stored contacts.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.wish.R;
import com.obvitro.wish.view.profile.activity.AccountSecurityActivity;
import com.obvitro.wish.view.profile.activity.ChangeAccountActivity;
import com.obvitro.wish.view.profile.activity.SOSEmergencyCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountAndContactsTest extends ProfileTest {

    @Test
    public void accountSecurityShowsTheEmailAndAChangedPasswordNeedsTheCodeSentThere() throws Exception {
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView email = security.findViewById(R.id.tv_email_address);
        // The email arrives from the server after setup, so it is awaited rather than read at
        // once.
        await(() -> "ann@example.com".contentEquals(email.getText()));

        security.findViewById(R.id.tv_password).performClick();
        ChangeAccountActivity change = next(security);
        change.findViewById(R.id.btn_get_code).performClick();
        await(() -> server.issuedCode("ann@example.com") != null);
        ((EditText) change.findViewById(R.id.edit_verification)).setText("0");
        ((EditText) change.findViewById(R.id.edit_password)).setText("secret2");
        change.findViewById(R.id.btn_save).performClick();
        await(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", account.password);

        ((EditText) change.findViewById(R.id.edit_verification)).setText(server.issuedCode("ann@example.com"));
        change.findViewById(R.id.btn_save).performClick();
        await(change::isFinishing);
        assertEquals("secret2", account.password);
    }

    @Test
    public void emergencyNumbersAreAddedAndEditedOnTheServer() {
        SOSEmergencyCallActivity sos = Robolectric.buildActivity(SOSEmergencyCallActivity.class).setup().get();
        TextView police = sos.findViewById(R.id.tv_police_number);

        // With no number yet, the label opens the editor dialog directly.
        sos.findViewById(R.id.tv_label_police_number).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.et_phone)).setText("110");
        editor.findViewById(R.id.tv_suer).performClick();
        await(() -> "110".contentEquals(police.getText()));

        // Once a number exists, the label opens a choice dialog instead; btn_two opens the editor
        // prefilled with the current number.
        sos.findViewById(R.id.tv_label_police_number).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("110", ((TextView) choice.findViewById(R.id.tv_phone_number)).getText().toString());
        choice.findViewById(R.id.btn_two).performClick();
        EditText phone = ShadowDialog.getLatestDialog().findViewById(R.id.et_phone);
        assertEquals("110", phone.getText().toString());
        phone.setText("112");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_suer).performClick();
        await(() -> "112".contentEquals(police.getText()));

        // The edit replaces the contact on the server rather than adding one, and its contact type
        // is 0.
        assertEquals(1, account.sosContacts.size());
        assertEquals("112", account.sosContacts.get(0).get("phoneNumber").getAsString());
        assertEquals(0, account.sosContacts.get(0).get("contactType").getAsInt());
    }
}
