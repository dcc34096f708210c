/*
 * Exercises the launcher screen's links and its email login against the backend server that
 * AuthTest starts for each test. Each test opens the screen from an empty intent, taps views
 * through AuthTest's helpers, and then reads the intents the screen started, the toasts shown and
 * the token stored in shared preferences.
 */
package com.obvitro.wish.view.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.auth.forgotpassword.VerifyIdentidyActivity;
import com.obvitro.wish.view.auth.signup.SignUpActivity;
import com.obvitro.wish.view.auth.wishsehat.LoginWishSehatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;

public class WelcomeActivityTest extends AuthTest {

    @Test
    public void theLaunchersLinksOpenSignUpForgotPasswordByEmailAndKiosSehatLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());

        click(welcome, R.id.tv_sign_up);
        assertEquals(SignUpActivity.class.getName(), started(welcome).getComponent().getClassName());

        click(welcome, R.id.tv_forgot_password);
        Intent forgot = started(welcome);
        assertEquals(VerifyIdentidyActivity.class.getName(), forgot.getComponent().getClassName());
        // getBooleanExtra falls back to false here, so this passes only when the screen put
        // Login_Mode as true.
        assertTrue(forgot.getBooleanExtra("Login_Mode", false));

        click(welcome, R.id.btn_login_with_kios_sehat);
        assertEquals(LoginWishSehatActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void logInWithTheRightPasswordOpensTheAppSignedIn() throws InterruptedException {
        Account ann = server.addAccount("ann@example.com", "secret12");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());

        // The email is typed with spaces around it, so the login succeeds only if the screen trims
        // it before sending.
        logIn(welcome, " ann@example.com ", "secret12");
        // peekNextStartedActivity leaves the intent queued, so started() below can still take it.
        await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(welcome).getComponent().getClassName());
        // The saved token must be the one the server holds for this account.
        assertEquals(ann.token, SPCommonSettings.newInstance().getToken());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void emptyFieldsABadEmailAndAWrongPasswordStayWithTheirMessages() throws InterruptedException {
        server.addAccount("ann@example.com", "secret12");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        // An empty form and an email with no dot after the at sign are both rejected with their
        // toast straight away, before any request is made.
        logIn(welcome, "", "");
        assertEquals(welcome.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        logIn(welcome, "ann@example", "secret12");
        assertEquals(welcome.getString(R.string.text_mail_error), ShadowToast.getTextOfLatestToast());

        logIn(welcome, "ann@example.com", "wrong123");
        // A wrong password needs the server's reply, so the toast is awaited rather than read at
        // once.
        await(() -> "The password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen, stores no token and leaves the screen open.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals("", SPCommonSettings.newInstance().getToken());
        assertFalse(welcome.isFinishing());
    }
}
