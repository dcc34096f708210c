/*
 * Checks the sign-up code screen against the backend: a wrong code shows the info line and starts
 * nothing, and the right code opens the account wizard with the code added to the registration.
 * The code is requested directly through NetWorkManager and read back from the server, so the test
 * knows the valid code and can build one that differs from it.
 */
package com.obvitro.wish.view.auth.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.netBean.NTUserRegister;
import com.obvitro.wish.view.auth.AuthTest;

import org.junit.Test;

public class VerificationCodeActivityTest extends AuthTest {

    @Test
    public void aWrongCodeShowsTheInfoAndTheRightOneOpensCreateAccount() throws InterruptedException {
        NTUserRegister user = new NTUserRegister();
        user.setTypeRegister(1);
        user.setEmail("ann@example.com");
        VerificationCodeActivity screen = open(VerificationCodeActivity.class,
                new Intent().putExtra("data", new Gson().toJson(user)));
        // the code that sign-up requested
        NetWorkManager.getInstance().sendEmail(screen, "ann@example.com", "registerEmail", null);
        await(() -> server.issuedCode("ann@example.com") != null);
        String code = server.issuedCode("ann@example.com");
        // Only the first character changes: a 9 becomes 1 and any other character goes up by one,
        // so 4821 would become 5821; the length stays the same and only the value is wrong.
        String wrong = code.charAt(0) == '9' ? "1" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);

        type(screen, R.id.et_input_pin, wrong);
        click(screen, R.id.btn_send);
        // The info line shows once the wrong code is rejected.
        await(() -> screen.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_info).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.et_input_pin, code);
        click(screen, R.id.btn_send);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = started(screen);
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
        // The right code is carried into the wizard's data, and the info line is hidden again.
        assertEquals(code, new Gson().fromJson(next.getStringExtra("data"), NTUserRegister.class).getVerificationCode());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_info).getVisibility());
    }
}
