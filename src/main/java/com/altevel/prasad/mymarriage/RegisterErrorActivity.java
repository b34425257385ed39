/*
 * Shows the registration error layout, whose single button starts SplashScreenActivity with no
 * extras so the flow can begin again. This activity is not finished, so it remains beneath the new
 * screen.
 */
package com.altevel.prasad.mymarriage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class RegisterErrorActivity extends AppCompatActivity implements View.OnClickListener{

    Button btnRegisterAgain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_error);

        btnRegisterAgain=(Button)findViewById(R.id.btn_registererror_register);
        btnRegisterAgain.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if(v==btnRegisterAgain){
            Intent p1=new Intent(getApplicationContext(),SplashScreenActivity.class);
            startActivity(p1);
        }
    }
}
