/*
 * Shows the registration-complete screen, whose single button opens LoginActivity.
 */
package com.altevel.prasad.mymarriage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class RegisterSuccessActivity extends AppCompatActivity implements View.OnClickListener
{
    Button btnLoginnow;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        btnLoginnow = (Button)findViewById(R.id.btn_registersucess_login);
        btnLoginnow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only a click on the stored button starts LoginActivity; any other view passed here does
        // nothing.
        if(v == btnLoginnow)
        {
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i);
        }
    }

}
