/*
 * Checks sign-in against AppConnectServer and the session it leaves in SessionManager. It also
 * checks how Back and the profile screens behave when nobody is signed in. Members are created
 * with register, while credentials are typed into LoginActivity.
 */
package com.altevel.prasad.mymarriage;

import static com.altevel.prasad.mymarriage.Screens.click;
import static com.altevel.prasad.mymarriage.Screens.idle;
import static com.altevel.prasad.mymarriage.Screens.next;
import static com.altevel.prasad.mymarriage.Screens.open;
import static com.altevel.prasad.mymarriage.Screens.register;
import static com.altevel.prasad.mymarriage.Screens.signIn;
import static com.altevel.prasad.mymarriage.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import appconnect.AppConnectServer;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in through logincheck.php, the session that it leaves, and the guard on the profile screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void signInOpensDashboardAndKeepsTheSession() {
        String email = register("Asha Deshpande");
        signIn(email);
        assertEquals("Login Successful!", ShadowToast.getTextOfLatestToast());

        // A new SessionManager reads the same preferences file that the login screen wrote.
        HashMap<String, String> user = new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals(email, user.get("email"));
        String mobile = user.get("mobile");
        assertTrue(mobile, mobile.matches("98\\d{8}"));
        // The session's userid must equal the id the server stored for this e-mail, found by
        // scanning its member list.
        assertEquals(AppConnectServer.members.stream()
                .filter(m -> m.get("emailid").equals(email)).findFirst().get().get("userid"), user.get("userid"));

        // With a session present, a fresh login screen finishes on Back.
        LoginActivity login = open(LoginActivity.class);
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordOpensNothing() {
        String email = register("Ravi Kulkarni");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.input_login_email, email);
        type(login, R.id.input_login_password, "not-the-password");
        click(login, R.id.btn_login_signup);

        assertEquals("Login credentials are wrong. Please try again!", ShadowToast.getTextOfLatestToast());
        // Null means that the failed sign-in started no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void signedOutBackStaysAndProfileScreensSendToSignIn() {
        LoginActivity login = open(LoginActivity.class);
        login.onBackPressed();
        // With no session, Back leaves the login screen open and a toast says why.
        assertFalse(login.isFinishing());
        assertEquals("You are not logged-in for accessing any pages of APP.", ShadowToast.getTextOfLatestToast());

        DashboardActivity dashboard = open(DashboardActivity.class);
        ViewMatchedProfiledetails matched = new ViewMatchedProfiledetails();
        Bundle arguments = new Bundle();
        // Uses the same "userid-fullname" form that the paid-profiles list passes.
        arguments.putString("userid", "1-Anyone");
        matched.setArguments(arguments);
        dashboard.getFragmentManager().beginTransaction().replace(R.id.content_dashboard, matched).commit();
        // idle lets the commit run and the fragment react to the missing session; next then
        // asserts that LoginActivity was started.
        idle();
        next(dashboard, LoginActivity.class);
    }
}
