/*
 * Opens each screen that only forwards to others and clicks its buttons. For each click,
 * Screens.next asserts which activity was started. There is no @Before here, so Screens.setUp is
 * not called.
 */
package com.altevel.prasad.mymarriage;

import static com.altevel.prasad.mymarriage.Screens.click;
import static com.altevel.prasad.mymarriage.Screens.next;
import static com.altevel.prasad.mymarriage.Screens.open;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens that only lead to others: the start, Forgot password, and the ends of sign-up. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void startOpensSignInAndSignUp() {
        SplashScreenActivity splash = open(SplashScreenActivity.class);
        click(splash, R.id.btn_splash_signin);
        next(splash, LoginActivity.class);
        // getNextStartedActivity takes the intent off the queue, so the second click is checked on
        // its own.
        click(splash, R.id.btn_splash_signup);
        next(splash, RegisterPersonalActivity.class);
    }

    @Test
    public void forgotPasswordReturnsToSignIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forgot_pwd);
        ForgotPwdActivity forgot = next(login, ForgotPwdActivity.class);

        click(forgot, R.id.btn_forgot_submit);
        next(forgot, LoginActivity.class);
        // The toast is checked after next, because next reads only the started intents.
        assertEquals("Please check your email to reset pwd", ShadowToast.getTextOfLatestToast());
        // Back also starts LoginActivity rather than only finishing the screen.
        click(forgot, R.id.btn_forgot_back);
        next(forgot, LoginActivity.class);
    }

    @Test
    public void signUpEndsLeadToSignInOrTheStart() {
        RegisterSuccessActivity success = open(RegisterSuccessActivity.class);
        click(success, R.id.btn_registersucess_login);
        next(success, LoginActivity.class);

        // Each end screen is opened directly, without going through the sign-up steps.
        RegisterErrorActivity error = open(RegisterErrorActivity.class);
        click(error, R.id.btn_registererror_register);
        next(error, SplashScreenActivity.class);
    }
}
