/*
 * Runs DashboardActivity's onCreate first, then sets activity_view_my_profile as its content view.
 */
package com.altevel.prasad.mymarriage;

import android.os.Bundle;

public class ViewMyProfileActivity extends DashboardActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_profile);
    }
}
