/*
 * Drives the dashboard end to end against AppConnectServer. Members are registered with
 * Screens.register and signed in through the real login screen. Each click idles the main looper,
 * so fragment commits and AsyncTask results land before the asserts run. The expected field values
 * are the fixed ones that register sends for every member.
 */
package com.altevel.prasad.mymarriage;

import static com.altevel.prasad.mymarriage.Screens.click;
import static com.altevel.prasad.mymarriage.Screens.next;
import static com.altevel.prasad.mymarriage.Screens.register;
import static com.altevel.prasad.mymarriage.Screens.signIn;
import static com.altevel.prasad.mymarriage.Screens.text;
import static com.altevel.prasad.mymarriage.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the dashboard opens after a sign-in: my profile, the profile editor and the paid profiles. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server and routes AsyncTasks and proxy lookups as Screens arranges, before
        // every test.
        Screens.setUp();
    }

    @Test
    public void myProfileShowsTheMemberAsRegistered() {
        // register returns the e-mail it used, and signIn types the same password that register
        // sent.
        DashboardActivity dashboard = signIn(register("Nisha Kapoor"));
        click(dashboard, R.id.btn_dashboard_myprofile);
        ViewMyProfileActivity profile = next(dashboard, ViewMyProfileActivity.class);

        assertEquals("Nisha Kapoor", text(profile, R.id.input_view_fullname));
        // Birth date, caste, job type and salary come from register's fixed data, not from
        // anything typed here.
        assertEquals("12-05-1994", text(profile, R.id.input_view_birthdate));
        assertEquals("Jain", text(profile, R.id.input_view_castname));
        assertEquals("Full Time Employee", text(profile, R.id.input_view_job_type));
        assertEquals("900000", text(profile, R.id.input_view_current_salary));
    }

    @Test
    public void editProfileUpdatesWhatIsLoadedNext() {
        DashboardActivity dashboard = signIn(register("Rohan Mehta"));
        click(dashboard, R.id.btn_dashboard_editprofile);
        // The editor is a fragment inside the dashboard, so its fields are looked up on the
        // dashboard activity.
        assertEquals("Rohan Mehta", text(dashboard, R.id.input_edit_fullname));
        assertEquals("Acme", text(dashboard, R.id.input_edit_current_company));

        type(dashboard, R.id.input_edit_current_company, "Orbit Systems");
        type(dashboard, R.id.input_edit_current_salary, "1500000");
        click(dashboard, R.id.btn_profile_update);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());

        // My profile loads again from the server, so the new company and salary show that the
        // update was stored. The unchanged name shows that the other fields were kept.
        click(dashboard, R.id.btn_dashboard_myprofile);
        ViewMyProfileActivity profile = next(dashboard, ViewMyProfileActivity.class);
        assertEquals("Orbit Systems", text(profile, R.id.input_view_current_company));
        assertEquals("1500000", text(profile, R.id.input_view_current_salary));
        assertEquals("Rohan Mehta", text(profile, R.id.input_view_fullname));

        // a member that the server no longer knows: the update it refuses is not shown as saved
        new SessionManager(dashboard).createLoginSession("My Marriage App", "gone@mail.example", "0", "9800000000");
        click(dashboard, R.id.btn_dashboard_editprofile);
        click(dashboard, R.id.btn_profile_update);
        assertEquals("Profile Update Failed. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads rows through the adapter rather than through child views, so rows that are not laid
     * out are counted too.
     */
    private static List<String> shown(ListView list) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void paidProfilesOpenAMatchedProfileAndBack() {
        // Several members are registered so that the list has others to show besides the signed-in
        // one.
        register("Pooja Shinde");
        register("Sameer Jadhav");
        String me = register("Tanvi Rao");
        DashboardActivity dashboard = signIn(me);
        click(dashboard, R.id.btn_dashboard_paidprofiles);

        ListView list = (ListView) dashboard.findViewById(R.id.list_paid_profiles);
        List<String> items = shown(list);
        // Rows read "userid-fullname", so matching on the name suffix does not depend on the ids
        // the server assigns. get() fails the test if no row matches.
        String pooja = items.stream().filter(item -> item.endsWith("-Pooja Shinde")).findFirst().get();
        assertTrue(items.stream().anyMatch(item -> item.endsWith("-Sameer Jadhav")));
        assertFalse(items.stream().anyMatch(item -> item.endsWith("-Tanvi Rao")));

        // This reaches the fragment's onItemClick; idle then lets the replacement commit and the
        // details load.
        shadowOf(list).performItemClick(items.indexOf(pooja));
        Screens.idle();
        assertEquals("Pooja Shinde", text(dashboard, R.id.input_view_matchedfullname));
        assertTrue(text(dashboard, R.id.input_view_matchedEmailid).endsWith("@mail.example"));
        // register builds each mobile number as 98 followed by eight digits of its counter.
        assertTrue(text(dashboard, R.id.input_view_matchedMobileNo).matches("98\\d{8}"));
        assertEquals("7 Lake Road, Pune", text(dashboard, R.id.input_view_matchedAddress));

        click(dashboard, R.id.btn_back_paidprofiles);
        // Compared as whole lists, so after Back the same rows must appear in the same order.
        assertEquals(items, shown((ListView) dashboard.findViewById(R.id.list_paid_profiles)));
    }
}
