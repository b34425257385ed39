/*
 * Shows three buttons that all report to one onClick, which tells them apart by view identity. My
 * profile starts ViewMyProfileActivity. The other two buttons swap a fresh fragment into the
 * content_dashboard container through showFragment.
 */
package com.altevel.prasad.mymarriage;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Opened after a sign-in. Its buttons open the member's own profile, and put the profile editor
 * or the paid profiles into content_dashboard.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnmyprofile, btneditprofile, btnpaidprofiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        btnmyprofile = (Button) findViewById(R.id.btn_dashboard_myprofile);
        btneditprofile = (Button) findViewById(R.id.btn_dashboard_editprofile);
        btnpaidprofiles = (Button) findViewById(R.id.btn_dashboard_paidprofiles);

        btnmyprofile.setOnClickListener(this);
        btneditprofile.setOnClickListener(this);
        btnpaidprofiles.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but a click comes from a single view, so only one
        // branch runs.
        if (v == btnmyprofile) {
            Intent i = new Intent(getApplicationContext(), ViewMyProfileActivity.class);
            startActivity(i);
        }
        if (v == btneditprofile) {
            showFragment(new EditProfileFragment());
        }
        if (v == btnpaidprofiles) {
            showFragment(new PaidProfiles());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment content_dashboard holds before adding the new one. A
        // fragment not yet added has no tag, so null is passed. commit only schedules the change,
        // so the swap happens on a later pass of the main looper.
        getFragmentManager().beginTransaction().replace(R.id.content_dashboard, fragment, fragment.getTag()).commit();
    }
}
