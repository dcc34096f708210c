/*
 * Tests the sign-up screen: choosing email or phone, accepting the terms through their dialog, and
 * the request that has a code sent and opens verification with the registration as JSON in the
 * data extra. The screen keeps its terms and username-valid flags in its companion object, so they
 * are reset before each test. acceptTerms is the shared path: it taps the box, agrees in the terms
 * dialog and checks that the box ends up ticked.
 */
package com.obvitro.wish.view.auth.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.netBean.NTUserRegister;
import com.obvitro.wish.view.AreaCodeActivity;
import com.obvitro.wish.view.auth.AuthTest;
import com.obvitro.wish.view.auth.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AuthTest {

    @Before
    public void termsNotYetAccepted() {
        // the screen keeps these in its companion object, so they outlive an earlier test's screen
        SignUpActivity.Companion.setTerm(false);
        SignUpActivity.Companion.setUsernameValid(false);
    }

    @Test
    public void emailSignUpRefusesABadEmailThenRequestsTheCodeAndOpensVerification() throws InterruptedException {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        click(welcome, R.id.tv_sign_up);
        SignUpActivity signUp = open(SignUpActivity.class, started(welcome));

        type(signUp, R.id.edit_username, "ann.example.com");
        acceptTerms(signUp);
        // The button is on even with a malformed email; the email is checked on the tap, which
        // shows the mail-error toast and starts nothing.
        assertTrue(signUp.findViewById(R.id.btn_sign_up).isEnabled());
        click(signUp, R.id.btn_sign_up);
        assertEquals(signUp.getString(R.string.text_mail_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        type(signUp, R.id.edit_username, "ann@example.com");
        click(signUp, R.id.btn_sign_up);
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Intent next = started(signUp);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The registration arrives as Gson JSON, and an email sign-up carries type 1.
        NTUserRegister user = new Gson().fromJson(next.getStringExtra("data"), NTUserRegister.class);
        assertEquals(1, user.getTypeRegister());
        assertEquals("ann@example.com", user.getEmail());
        // The server holds a code for the address, so the request went out.
        assertNotNull(server.issuedCode("ann@example.com"));
    }

    @Test
    public void phoneSignUpSendsTheAreaCodePickedInTheListWithoutItsPlus() throws InterruptedException {
        // A controller is kept so that the screen can be paused and resumed after the area picker
        // closes.
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class, new Intent()).setup();
        SignUpActivity signUp = controller.get();
        // tv_sign_up_by switches the form to phone, which shows the area-code field.
        click(signUp, R.id.tv_sign_up_by);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.tv_areaCode).getVisibility());

        click(signUp, R.id.tv_areaCode);
        AreaCodeActivity picker = open(AreaCodeActivity.class, started(signUp));
        RecyclerView list = picker.findViewById(R.id.recycler_area);
        // Position 1 of the area list is picked, and it shows as +60.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The screen is paused and resumed before its area-code field is checked for the picked
        // code.
        controller.pause().resume();
        assertEquals("+60", ((android.widget.TextView) signUp.findViewById(R.id.tv_areaCode)).getText().toString());

        type(signUp, R.id.edit_username, "81234567");
        acceptTerms(signUp);
        click(signUp, R.id.btn_sign_up);
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        NTUserRegister user = new Gson().fromJson(started(signUp).getStringExtra("data"), NTUserRegister.class);
        assertEquals(2, user.getTypeRegister());
        // The area code is sent without its plus, and the server holds the code under area code
        // and number joined: 60 and 81234567 give 6081234567.
        assertEquals("60", user.getAreaCode());
        assertEquals("81234567", user.getPhoneNumber());
        assertNotNull(server.issuedCode("6081234567"));
    }

    @Test
    public void termsAcceptedOnAnEarlierScreenAreAskedForAgain() {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        click(welcome, R.id.tv_sign_up);
        Intent signUpIntent = started(welcome);
        SignUpActivity first = open(SignUpActivity.class, signUpIntent);
        type(first, R.id.edit_username, "ann@example.com");
        acceptTerms(first);
        // The first screen is finished after its terms were accepted, and the next screen opens in
        // the same test with no reset in between.
        first.finish();

        SignUpActivity again = open(SignUpActivity.class, signUpIntent);
        type(again, R.id.edit_username, "ann@example.com");
        // Because the flags are static, only the screen itself can clear them: the box starts
        // unticked and the button off.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_wish)).isChecked());
        assertFalse(again.findViewById(R.id.btn_sign_up).isEnabled());
    }

    /** A tap on the box opens the terms; only their agree ticks it. */
    private static void acceptTerms(SignUpActivity signUp) {
        click(signUp, R.id.cb_wish);
        CheckBox box = signUp.findViewById(R.id.cb_wish);
        // A tap alone leaves the box unticked; it only opens the terms dialog.
        assertFalse(box.isChecked());
        Dialog terms = ShadowDialog.getLatestDialog();
        View agree = terms.findViewById(R.id.tv_ok);
        // The agree button must already be on when the dialog opens.
        assertTrue(agree.isEnabled());
        agree.performClick();
        // idle() lets any work the click posted run before the box is checked.
        idle();
        assertTrue(box.isChecked());
    }
}
