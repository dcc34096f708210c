/*
 * Drives the Kios Sehat sign-in screen end to end against the server object inherited from
 * AuthTest. Each test seeds kiosk and Wish accounts, reaches the screen from the welcome screen
 * through fromLauncher, types credentials with logIn and waits for the screen to react. A kiosk
 * account whose wishToken is already set signs straight in. One without it raises
 * DoHaveWishAccountDialog, and answer() picks either choice, which leads to the Wish verification
 * screen or to the email-code sign-up.
 */
package com.obvitro.wish.view.auth.wishsehat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.netBean.NTUserRegister;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.auth.AuthTest;
import com.obvitro.wish.view.auth.WelcomeActivity;
import com.obvitro.wish.widgets.dialog.DoHaveWishAccountDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.Kiosk;

public class LoginWishSehatActivityTest extends AuthTest {

    @Test
    public void aMergedKiosSehatAccountStoresBothTokensAndOpensTheApp() throws InterruptedException {
        Kiosk kiosk = server.addKioskAccount("ann@example.com", "kiosk123", "Ann", "Lee", "F", "1990-05-01");
        Account wish = server.addAccount("ann@example.com", "secret12");
        // Linking the accounts through wishToken is the case that skips the merge question and
        // goes straight to MainActivity, storing both tokens.
        kiosk.wishToken = wish.token;
        LoginWishSehatActivity login = fromLauncher();

        logIn(login, "ann@example.com", "kiosk123");
        // The next activity starts only after a server reply arrives from another thread, so the
        // test waits for it before reading the intent.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(kiosk.token, SPCommonSettings.newInstance().getTokenWishSehat());
        assertEquals(wish.token, SPCommonSettings.newInstance().getToken());
    }

    @Test
    public void anAddressWithDigitsCapitalsAndSeveralDotsInItsDomainLogsIn() throws InterruptedException {
        // The mixed case, the digit and the three dots in the domain must all pass the screen's
        // email check, which "ann@example" in the next test fails.
        Kiosk kiosk = server.addKioskAccount("ann@Mail2.Example.co.id", "kiosk123", "Ann", "Lee", "F", "1990-05-01");
        kiosk.wishToken = server.addAccount("ann@Mail2.Example.co.id", "secret12").token;
        LoginWishSehatActivity login = fromLauncher();

        logIn(login, "ann@Mail2.Example.co.id", "kiosk123");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsABadEmailAndAnUnknownAccountAreRefusedWithTheirToasts() throws InterruptedException {
        LoginWishSehatActivity login = fromLauncher();
        logIn(login, "", "");
        // These two checks are asserted without waiting, so they are decided before any request:
        // empty fields give R.string.empty, and an address like ann@example gives text_mail_error.
        assertEquals(login.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        logIn(login, "ann@example", "kiosk123");
        assertEquals(login.getString(R.string.text_mail_error), ShadowToast.getTextOfLatestToast());

        // Only this case reaches the server, so its toast is awaited; no screen opens and the Wish
        // Sehat token stays empty.
        logIn(login, "nobody@example.com", "kiosk123");
        String unknown = login.getString(R.string.account_does_not_exist);
        await(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknown, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPCommonSettings.newInstance().getTokenWishSehat());
    }

    @Test
    public void yesSignsInToTheWishAccountOfTheTypedEmailAndMergesTheTwo() throws InterruptedException {
        // The kiosk account has no wishToken, so logging in asks the merge question. The Wish
        // account shares the kiosk password, and the verification screen is passed with a single
        // click on btn_next, with no password typed.
        Kiosk kiosk = server.addKioskAccount("ann@example.com", "kiosk123", "Ann", "Lee", "F", "1990-05-01");
        Account wish = server.addAccount("ann@example.com", "kiosk123");
        LoginWishSehatActivity login = fromLauncher();

        answer(login, R.id.tv_ok);
        LoginWishVerificationActivity verify = open(LoginWishVerificationActivity.class, started(login));
        click(verify, R.id.btn_next);
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(verify).getComponent().getClassName());
        assertEquals(wish.token, SPCommonSettings.newInstance().getToken());
        // After the merge, the server's kiosk record carries the Wish account's token.
        assertEquals(wish.token, kiosk.wishToken);
    }

    @Test
    public void noSendsACodeToTheEmailAndOpensItsVerificationForAnEmailSignUp() throws InterruptedException {
        // Only a kiosk account exists here. Its profile feeds the registration data handed to the
        // code screen, with the gender "F" arriving as 0 and typeRegister as 1.
        server.addKioskAccount("ann@example.com", "kiosk123", "Ann", "Lee", "F", "1990-05-01");
        LoginWishSehatActivity login = fromLauncher();

        answer(login, R.id.tv_cancel);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent register = started(login);
        assertEquals(VerificationCodeWishActivity.class.getName(), register.getComponent().getClassName());
        // The registration travels as Gson JSON in the "data" extra of the started intent.
        NTUserRegister user = new Gson().fromJson(register.getStringExtra("data"), NTUserRegister.class);
        assertEquals(1, user.getTypeRegister());
        assertEquals("Ann", user.getFirstName());
        assertEquals(0, user.getGender());
        assertNotNull(server.issuedCode("ann@example.com"));
    }

    /**
     * Clicks the welcome screen's Kios Sehat button, then builds the login screen from the intent
     * that click started, so it gets the same extras as in the app.
     */
    private static LoginWishSehatActivity fromLauncher() {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        click(welcome, R.id.btn_login_with_kios_sehat);
        return open(LoginWishSehatActivity.class, started(welcome));
    }


    /** Logs in with the unmerged account and answers the question with one of its two choices. */
    private static void answer(LoginWishSehatActivity login, int choice) throws InterruptedException {
        // The latest dialog is captured first so that a dialog left over from an earlier step is
        // not taken for the new question.
        Dialog before = ShadowDialog.getLatestDialog();
        logIn(login, "ann@example.com", "kiosk123");
        // The question appears only after the server's reply, hence the wait for a newer dialog of
        // this exact type.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DoHaveWishAccountDialog);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(DoHaveWishAccountDialog.class, question.getClass());
        question.findViewById(choice).performClick();
        // Idling runs the work the chosen button posts to the main looper before the caller looks
        // for the started activity.
        idle();
    }
}
