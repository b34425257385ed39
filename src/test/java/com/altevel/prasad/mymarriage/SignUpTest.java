/*
 * Walks the five sign-up activities with valid data. Screens.next opens each step with the intent
 * the previous step started. The member that AppConnectServer recorded last is then checked field
 * by field. Other tests enter the last step directly with an e-mail that is already registered, or
 * break one rule at a time on each step and check that the screen stays put with the expected
 * inline error or toast. The fill helpers put valid values in every field, so a test can change a
 * single field afterwards.
 */
package com.altevel.prasad.mymarriage;

import static com.altevel.prasad.mymarriage.Screens.click;
import static com.altevel.prasad.mymarriage.Screens.next;
import static com.altevel.prasad.mymarriage.Screens.open;
import static com.altevel.prasad.mymarriage.Screens.register;
import static com.altevel.prasad.mymarriage.Screens.signIn;
import static com.altevel.prasad.mymarriage.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.AutoCompleteTextView;

import appconnect.AppConnectServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The five sign-up steps, what the last one sends to register_member.php, and the rules each step checks. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    /**
     * With filter set to false, setText changes the dropdown text without showing suggestions.
     */
    private static void choose(Activity screen, int id, String item) {
        ((AutoCompleteTextView) screen.findViewById(id)).setText(item, false);
    }

    /**
     * The password and its confirmation are both secret1, which is the password that signIn types.
     */
    private static void fillPersonal(Activity screen, String email) {
        type(screen, R.id.input_fullname, "Meera Joshi");
        type(screen, R.id.input_dob, "03-11-1995");
        choose(screen, R.id.ddlGender, "Female");
        type(screen, R.id.input_email_register, email);
        type(screen, R.id.input_mobile, "9822012345");
        type(screen, R.id.input_altmobile, "9011098765");
        type(screen, R.id.input_password, "secret1");
        type(screen, R.id.input_password_confirm, "secret1");
    }

    private static void fillOtherPersonal(Activity screen) {
        choose(screen, R.id.ddlMaritalStatus, "Never-Married");
        type(screen, R.id.input_BirthPlace, "Nashik");
        type(screen, R.id.input_BirthTime, "06:30");
        type(screen, R.id.input_ParentName, "Sunil Joshi");
        type(screen, R.id.input_Address, "21 Temple Street, Nashik");
        type(screen, R.id.input_ParentMobile, "9822054321");
        type(screen, R.id.input_NoofBros, "1");
        type(screen, R.id.input_NoofSis, "0");
    }

    private static void fillCast(Activity screen) {
        choose(screen, R.id.ddlCast, "Jain");
        type(screen, R.id.input_subcast, "Shwetambar");
        type(screen, R.id.input_OtherCast, "None");
        type(screen, R.id.input_relativename, "Anil Shah");
        type(screen, R.id.input_personAddress, "4 Hill Road, Pune");
        type(screen, R.id.input_personMobileNo, "9822011111");
        type(screen, R.id.input_personemail, "anil@mail.example");
    }

    private static void fillEducationJob(Activity screen) {
        type(screen, R.id.input_HighestEducation, "B.E. Computers");
        type(screen, R.id.input_Achievement, "University rank 3");
        type(screen, R.id.input_OtherEducation, "French");
        type(screen, R.id.input_WorkInfo, "4 years in testing");
        type(screen, R.id.input_CurrentCompany, "Nimbus Labs");
        choose(screen, R.id.ddlJobType, "Full Time Employee");
        type(screen, R.id.input_YearlyIncome, "1200000");
        type(screen, R.id.input_CurrentPost, "Lead engineer");
    }

    @Test
    public void fiveStepsRegisterAMemberWhoCanSignIn() {
        // nanoTime makes the e-mail differ on every run, so the server does not refuse it as
        // already registered.
        String email = "meera." + System.nanoTime() + "@mail.example";
        RegisterPersonalActivity personal = open(RegisterPersonalActivity.class);
        fillPersonal(personal, email);
        click(personal, R.id.btn_personal_next);
        // The next step gets the exact intent that this step started, so whatever that intent
        // carries reaches it.
        RegisterOtherPersonalActivity other = next(personal, RegisterOtherPersonalActivity.class);
        fillOtherPersonal(other);
        click(other, R.id.btn_personal_other_next);
        RegisterCastActivity cast = next(other, RegisterCastActivity.class);
        fillCast(cast);
        click(cast, R.id.btn_cast_next);
        RegisterEducationJobActivity job = next(cast, RegisterEducationJobActivity.class);
        fillEducationJob(job);
        click(job, R.id.btn_education_job_next);
        RegisterAboutYouActivity about = next(job, RegisterAboutYouActivity.class);
        type(about, R.id.input_Aboutyourself, "Calm, cheerful and fond of music.");
        click(about, R.id.btn_finalregister_now);
        next(about, RegisterSuccessActivity.class);

        // The newest stored member is taken to be this registration.
        Map<String, String> sent = AppConnectServer.members.get(AppConnectServer.members.size() - 1);
        assertEquals(email, sent.get("emailid"));
        assertEquals("9011098765", sent.get("altmobileno"));
        // Keys are the field names exactly as the request sent them.
        assertEquals("Never-Married", sent.get("martialstatus"));
        assertEquals("Anil Shah", sent.get("realtivename"));
        assertEquals("Lead engineer", sent.get("CurrentPost"));
        assertEquals("Calm, cheerful and fond of music.", sent.get("aboutyou"));
        // signIn asserts that the dashboard opened, which proves the new member can sign in with
        // the step-one password.
        signIn(email);
    }

    @Test
    public void anEmailAlreadyRegisteredOpensRegisterError() {
        // Only emailid goes into the intent, with an address that register has just used.
        Intent intent = new Intent().putExtra("emailid", register("Kavya Patil"));
        RegisterAboutYouActivity about = Robolectric.buildActivity(RegisterAboutYouActivity.class, intent).setup().get();
        type(about, R.id.input_Aboutyourself, "Second try");
        click(about, R.id.btn_finalregister_now);
        next(about, RegisterErrorActivity.class);
        assertEquals("Profile Registration Failed. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A layout of 0 means the rule reports through a toast instead of a TextInputLayout error.
     * String.valueOf turns a missing error into "null", so the assert shows a readable value.
     */
    private static void assertStays(Activity screen, int button, int layout, String error) {
        click(screen, button);
        assertNull(shadowOf(screen).getNextStartedActivity());
        if (layout != 0) {
            assertEquals(error, String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError()));
        } else {
            assertEquals(error, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachStepStaysOnAFieldThatBreaksItsRules() {
        RegisterPersonalActivity personal = open(RegisterPersonalActivity.class);
        fillPersonal(personal, "rules@mail.example");
        // Nine digits, one short of the ten digits the message asks for.
        type(personal, R.id.input_mobile, "982201234");
        assertStays(personal, R.id.btn_personal_next, R.id.input_layout_mobile, "Please enter proper 10 digit Mobile No");
        // Each field is restored before the next one is broken, so only one rule fails at a time.
        type(personal, R.id.input_mobile, "9822012345");
        type(personal, R.id.input_password_confirm, "secret2");
        assertStays(personal, R.id.btn_personal_next, R.id.input_layout_password_confirm,
                "Confirm Password not Matching with password entered");
        // An empty gender is reported by a toast, not by a field error.
        choose(personal, R.id.ddlGender, "");
        assertStays(personal, R.id.btn_personal_next, 0, "Please select proper Gender");

        RegisterOtherPersonalActivity other = open(RegisterOtherPersonalActivity.class);
        fillOtherPersonal(other);
        // A single space counts as not filled in.
        type(other, R.id.input_NoofSis, " ");
        assertStays(other, R.id.btn_personal_other_next, R.id.input_layout_NoofSis, "Please enter proper No of Sisters");

        RegisterCastActivity cast = open(RegisterCastActivity.class);
        fillCast(cast);
        // The placeholder item counts as no choice.
        choose(cast, R.id.ddlCast, "Select Cast");
        assertStays(cast, R.id.btn_cast_next, 0, "Please select proper Cast");
        choose(cast, R.id.ddlCast, "Jain");
        // Without an @ sign, the e-mail check fails.
        type(cast, R.id.input_personemail, "anil.mail.example");
        assertStays(cast, R.id.btn_cast_next, R.id.input_layout_personemail, "Please Enter Valid Email ID");

        RegisterEducationJobActivity job = open(RegisterEducationJobActivity.class);
        fillEducationJob(job);
        type(job, R.id.input_CurrentPost, "");
        assertStays(job, R.id.btn_education_job_next, R.id.input_layout_CurrentPost, "Please enter proper Current Post");

        // Nothing is filled in, so the About field is empty.
        RegisterAboutYouActivity about = open(RegisterAboutYouActivity.class);
        assertStays(about, R.id.btn_finalregister_now, R.id.input_layout_Aboutyourself, "Please enter About yourself");
        // None of the rule checks sent a registration for the address used on the personal step.
        assertTrue(AppConnectServer.members.stream().noneMatch(m -> "rules@mail.example".equals(m.get("emailid"))));
    }
}
