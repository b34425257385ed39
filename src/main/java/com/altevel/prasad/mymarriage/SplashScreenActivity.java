/*
 * Shows the first screen, with two buttons wired to one onClick: sign in opens LoginActivity, and
 * sign up opens RegisterPersonalActivity, the first registration form. onClick picks the target by
 * comparing the clicked view against each stored button.
 */
package com.altevel.prasad.mymarriage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SplashScreenActivity extends AppCompatActivity implements View.OnClickListener
{

    Button btnsignin,btnsignup;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        btnsignin= (Button)findViewById(R.id.btn_splash_signin);
        btnsignup= (Button)findViewById(R.id.btn_splash_signup);

        btnsignup.setOnClickListener(this);
        btnsignin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(v == btnsignin)
        {
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i);
        }
        if(v == btnsignup)
        {
            Intent i = new Intent(getApplicationContext(), RegisterPersonalActivity.class);
            startActivity(i);
        }
    }

}
