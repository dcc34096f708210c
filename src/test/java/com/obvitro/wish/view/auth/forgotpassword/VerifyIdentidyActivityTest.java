/*
 * Checks the forgot-password verification screen: requesting a code by email, the countdown that
 * this starts, and the step to the reset-password screen once the typed code is accepted. Both
 * tests open the screen from the intent that the launcher's forgot-password link sends. Each stops
 * the screen's timer in a finally block so that a running countdown does not carry on past the
 * test.
 */
package com.obvitro.wish.view.auth.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obvitro.wish.R;
import com.obvitro.wish.view.auth.AuthTest;
import com.obvitro.wish.view.auth.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VerifyIdentidyActivityTest extends AuthTest {

    @Test
    public void aCodeByEmailStartsTheCountdownAndOnceVerifiedOpensResetPassword() throws InterruptedException {
        server.addAccount("ann@example.com", "secret12");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        click(welcome, R.id.tv_forgot_password);
        VerifyIdentidyActivity screen = open(VerifyIdentidyActivity.class, started(welcome));
        TextView countdown = screen.findViewById(R.id.tv_authcode);
        try {
            type(screen, R.id.edit_username, "ann@example.com");
            click(screen, R.id.btn_get_code);
            await(() -> countdown.getText().length() > 0);
            // The countdown reads like "60 s"; either 60 or 59 is accepted because one tick may
            // pass before the text is read.
            assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("(60|59) s"));
            // While counting down, the get-code button is off and the code field is on.
            assertFalse(screen.findViewById(R.id.btn_get_code).isEnabled());
            assertTrue(screen.findViewById(R.id.edit_verification).isEnabled());

            // issuedCode returns the code the server generated for the address, so the test types
            // a valid one.
            String code = server.issuedCode("ann@example.com");
            type(screen, R.id.edit_verification, code);
            click(screen, R.id.btn_next);
            await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent next = started(screen);
            assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("ann@example.com", next.getStringExtra("userName"));
            // codeAreaa is passed empty for a request made by email.
            assertEquals("", next.getStringExtra("codeAreaa"));
            assertEquals(code, next.getStringExtra("verificationCode"));
        } finally {
            screen.stopTimer();
        }
    }

    @Test
    public void aScreenOpenedAgainCountsDownAtOneSecondATick() throws InterruptedException {
        server.addAccount("ann@example.com", "secret12");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        click(welcome, R.id.tv_forgot_password);
        Intent forgot = started(welcome);
        // The first screen is kept as a controller so that it can be paused, stopped and destroyed
        // after its countdown starts.
        ActivityController<VerifyIdentidyActivity> first = Robolectric.buildActivity(VerifyIdentidyActivity.class, forgot).setup();
        type(first.get(), R.id.edit_username, "ann@example.com");
        click(first.get(), R.id.btn_get_code);
        TextView firstCountdown = first.get().findViewById(R.id.tv_authcode);
        await(() -> firstCountdown.getText().length() > 0);
        // The first screen is torn down while its countdown is still running.
        first.pause().stop().destroy();

        VerifyIdentidyActivity again = open(VerifyIdentidyActivity.class, forgot);
        TextView countdown = again.findViewById(R.id.tv_authcode);
        try {
            type(again, R.id.edit_username, "ann@example.com");
            click(again, R.id.btn_get_code);
            await(() -> countdown.getText().length() > 0);
            // A condition that never holds makes await idle for its full limit: 500 rounds of a 10
            // ms sleep plus an idle, about five seconds.
            await(() -> false);
            // about five ticks in five seconds, not ten
            int left = Integer.parseInt(countdown.getText().toString().replace(" s", ""));
            // From 60, about five one-second ticks leave 55; the test accepts 54 or more, while
            // ten ticks in that time would bring it to about 50.
            assertTrue(countdown.getText().toString(), left >= 54);
        } finally {
            again.stopTimer();
        }
    }
}
