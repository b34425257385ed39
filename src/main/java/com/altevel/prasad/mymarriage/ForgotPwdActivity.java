/*
 * Forgot-password screen with a back button and a submit button, both of which open LoginActivity.
 * Submit also shows a toast asking the user to check their email. The screen itself sends no
 * request.
 */
package com.altevel.prasad.mymarriage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class ForgotPwdActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_back,btn_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);

        btn_back = (Button) findViewById(R.id.btn_forgot_back);
        btn_submit = (Button) findViewById(R.id.btn_forgot_submit);

        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btn_back){
            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i1);
        }
        // The two checks are independent, but a tap matches at most one button, so only one intent
        // starts.
        if(v == btn_submit){
            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i1);
            Toast.makeText(getApplicationContext(),"Please check your email to reset pwd",Toast.LENGTH_SHORT).show();
        }
    }
}
