/*
 * Drives the three-step sign-up wizard: name and password first, then gender, birth date, height
 * and weight, then the step target. A helper has the server issue a sign-up code through
 * NetWorkManager and opens the wizard with the registration, serialized by Gson, as its data
 * extra. Tests fill fields through the layout and use stepPosition to jump between steps. They
 * check which step fragment fl_content holds and what the server's account record ends up with.
 */
package com.obvitro.wish.view.auth.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.netBean.NTUserRegister;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.auth.AuthTest;
import com.obvitro.wish.view.auth.signup.fragment.CreateAccountFragment;
import com.obvitro.wish.view.auth.signup.fragment.DetailInformationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;

public class CreateAccountActivityTest extends AuthTest {

    @Test
    public void theThreeStepsCreateTheAccountStoreItsTokenAndOpenDone() throws InterruptedException {
        CreateAccountActivity wizard = verified("ann@example.com");
        names(wizard);
        click(wizard, R.id.btn_next);

        click(wizard, R.id.rb_male);
        for (int field : new int[]{R.id.edit_date_of_birth, R.id.edit_height, R.id.edit_widht}) {
            // Each of these fields opens a picker dialog, and tv_suer accepts the value it starts
            // with, so height and weight are read back from the fields below instead of being
            // fixed by the test.
            click(wizard, field);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_suer).performClick();
        }
        double height = Double.parseDouble(text(wizard, R.id.edit_height));
        double weight = Double.parseDouble(text(wizard, R.id.edit_widht));
        click(wizard, R.id.btn_next);

        type(wizard, R.id.edit_target_step, "8000");
        click(wizard, R.id.btn_create_account);
        await(() -> shadowOf(wizard).peekNextStartedActivity() != null);
        // Creating the account starts the done screen and stores the account's token; the server
        // record matches the form, with gender 1 coming from the male button.
        assertEquals(DoneRegistrationActivity.class.getName(), started(wizard).getComponent().getClassName());
        Account account = server.account("ann@example.com");
        assertEquals(account.token, SPCommonSettings.newInstance().getToken());
        assertEquals("Ann", account.firstName);
        assertEquals(1, account.gender);
        assertEquals(height, account.bodyHeight, 0);
        assertEquals(weight, account.bodyWeight, 0);
        assertFalse(account.birthday.isEmpty());
        assertEquals(8000, account.targetSteps);
    }

    @Test
    public void creatingWithAMissingFieldGoesBackToTheStepThatAsksForIt() throws InterruptedException {
        CreateAccountActivity wizard = verified("ann@example.com");
        // stepPosition(2) jumps straight to the last step, and idle() lets the fragment change run
        // before its views are used.
        wizard.stepPosition(2);
        idle();
        type(wizard, R.id.edit_target_step, "8000");
        click(wizard, R.id.btn_create_account);
        // With the first step's fields still empty, create goes back to the first step instead of
        // sending.
        assertEquals(CreateAccountFragment.class, shown(wizard));

        names(wizard);
        click(wizard, R.id.btn_next);
        // With names filled but no details, the wizard stops at the details step and its toast
        // names the birth date as the empty field.
        wizard.stepPosition(2);
        idle();
        click(wizard, R.id.btn_create_account);
        assertEquals(DetailInformationFragment.class, shown(wizard));
        assertEquals(wizard.getString(R.string.date_of_birth) + " " + wizard.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        // Neither attempt created an account on the server.
        assertNull(server.account("ann@example.com"));
    }

    @Test
    public void aBlankOrHugeStepTargetIsReportedAsMissing() throws InterruptedException {
        CreateAccountActivity wizard = verified("ann@example.com");
        // A blank target and 99999999999, which is larger than Integer.MAX_VALUE (2147483647),
        // each end with the first step shown again.
        for (String steps : new String[]{"   ", "99999999999"}) {
            wizard.stepPosition(2);
            idle();
            type(wizard, R.id.edit_target_step, steps);
            click(wizard, R.id.btn_create_account);
            assertEquals(CreateAccountFragment.class, shown(wizard));
        }
    }

    /** The wizard as the verified sign-up code opens it. */
    private CreateAccountActivity verified(String email) throws InterruptedException {
        // sendEmail with the registerEmail type has the server issue a code for the address; the
        // wizard is opened only once that code exists.
        NetWorkManager.getInstance().sendEmail(null, email, "registerEmail", null);
        await(() -> server.issuedCode(email) != null);
        NTUserRegister user = new NTUserRegister();
        // Type 1 is the value an email sign-up carries, as the sign-up screen test checks.
        user.setTypeRegister(1);
        user.setEmail(email);
        user.setVerificationCode(server.issuedCode(email));
        return open(CreateAccountActivity.class, new Intent().putExtra("data", new Gson().toJson(user)));
    }

    private static void names(CreateAccountActivity wizard) {
        type(wizard, R.id.edit_firstname, "Ann");
        type(wizard, R.id.edit_surename, "Lee");
        type(wizard, R.id.edit_password, "secret123");
        type(wizard, R.id.edit_password_confirm, "secret123");
    }

    private static String text(CreateAccountActivity wizard, int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    private static Class<?> shown(CreateAccountActivity wizard) {
        // The current step is whichever fragment fl_content holds.
        return wizard.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass();
    }
}
