package com.obvitro.wish.view.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvitro.wish.R;
import com.obvitro.wish.view.auth.forgotpassword.VerifyIdentidyActivity;
import com.obvitro.wish.view.auth.signup.SignUpActivity;
import com.obvitro.wish.view.auth.wishsehat.LoginWishSehatActivity;

import org.junit.Test;

public class WelcomeActivityTest extends AuthTest {

    @Test
    public void theLaunchersLinksOpenSignUpForgotPasswordByEmailAndKiosSehatLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());

        click(welcome, R.id.tv_sign_up);
        assertEquals(SignUpActivity.class.getName(), started(welcome).getComponent().getClassName());

        click(welcome, R.id.tv_forgot_password);
        Intent forgot = started(welcome);
        assertEquals(VerifyIdentidyActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue(forgot.getBooleanExtra("Login_Mode", false));

        click(welcome, R.id.btn_login_with_kios_sehat);
        assertEquals(LoginWishSehatActivity.class.getName(), started(welcome).getComponent().getClassName());
    }
}
