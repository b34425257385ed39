/*
 * Login screen that first validates the email format and checks that the password is not blank,
 * then POSTs both in LoginCheck. When the response reports success, the user id, email and mobile
 * number from the response are stored through SessionManager and DashboardActivity opens. Back
 * presses leave the screen only when the session is already logged in. The forgot-password text
 * opens ForgotPwdActivity.
 */
package com.altevel.prasad.mymarriage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnLogin;
    EditText txtemail,txtpwd;
    TextInputLayout inputemail, inputpwd;

    JSONParser jsonParser = new JSONParser();
    private ProgressDialog pDialog;
    SessionManager sessionManager;
    private static final String url_login_check = "https://profile-service.example/appconnect/logincheck.php";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCT = "product";
    TextView txt_forgot_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sessionManager = new SessionManager(getApplicationContext());

        txt_forgot_pwd = (TextView) findViewById(R.id.tv_forgot_pwd);
        txt_forgot_pwd.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.btn_login_signup);
        btnLogin.setOnClickListener(this);

        txtemail = (EditText) findViewById(R.id.input_login_email);
        txtpwd = (EditText) findViewById(R.id.input_login_password);

        inputemail = (TextInputLayout)  findViewById(R.id.input_layout_login_email);
        inputpwd = (TextInputLayout) findViewById(R.id.input_layout_login_password);
    }

    @Override
    public void onBackPressed() {
        // Without a logged-in session the activity stays open and shows a toast instead.
        if(sessionManager.isLoggedIn()){
            finish();
        } else {
            Toast.makeText(getApplicationContext(),"You are not logged-in for accessing any pages of APP.",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // && short-circuits, so with a bad email validatePassword never runs and only the email
        // error shows. For example, "abc" with an empty password marks only the email field.
        if(v == btnLogin && validateEmail() && validatePassword()){
            new LoginCheck().execute("");
        }
        if(v == txt_forgot_pwd){
            Intent i1 = new Intent(getApplicationContext(), ForgotPwdActivity.class);
            startActivity(i1);
        }
    }
    private void submitForm(){
        if(validateEmail()&& validatePassword()){
            Intent i1 = new Intent(getApplicationContext(), DashboardActivity.class);
            startActivity(i1);
            Toast.makeText(getApplicationContext(),"Login Successful!",Toast.LENGTH_SHORT).show();
        }

    }
    private boolean validateEmail() {
        String email = txtemail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputemail.setError("Please Enter Valid Email ID");
            requestFocus(txtemail);
            return false;
        } else {
            // Clears an error left by an earlier failed attempt.
            inputemail.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePassword() {
        // The password is only checked for being non-blank after trimming: "   " fails, and any
        // other text passes and is then sent untrimmed.
        if (txtpwd.getText().toString().trim().isEmpty()) {
            inputpwd.setError("Please enter proper password");
            requestFocus(txtpwd);
            return false;
        } else {
            inputpwd.setErrorEnabled(false);
        }

        return true;
    }
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the field actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks credentials with the server. It shows a cancelable dialog, makes the request in the
     * background, and handles the response in a runnable posted to the UI thread.
     */
    class LoginCheck extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LoginActivity.this);
            pDialog.setMessage("Checking Login Credentials. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The field text is read when the background work runs. The email was trimmed only for
            // validation, so it is sent exactly as typed.
            params.add(new BasicNameValuePair("emailid", txtemail.getText().toString()));
            params.add(new BasicNameValuePair("pwd", txtpwd.getText().toString()));

            JSONObject json = jsonParser.makeHttpRequest(url_login_check, "POST", params);
            runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        // check your log for json response
                        Log.d("Single User Details", json.toString());
                        int success = json.getInt(TAG_SUCCESS);
                        // On success the first array element must provide "userid", "emailid" and
                        // "mobileno". A missing key jumps to the catch block, so no session is
                        // created.
                        if (success == 1) {
                            JSONArray productObj = json.getJSONArray(TAG_PRODUCT); // JSON Array

                            JSONObject product = productObj.getJSONObject(0);
                            String session_userid = product.getString("userid");
                            String session_email = product.getString("emailid");
                            String session_mobileno = product.getString("mobileno");

                            // The arguments are passed in this order: app name, email, user id,
                            // mobile number.
                            sessionManager.createLoginSession("My Marriage App", session_email,session_userid, session_mobileno);

                            Intent i1 = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(i1);
                            Toast.makeText(getApplicationContext(),"Login Successful!",Toast.LENGTH_SHORT).show();
                        }else{
                            // Any success value other than 1 is treated as wrong credentials,
                            // while malformed JSON gives the separate check-failed message.
                            Toast.makeText(getApplicationContext(),"Login credentials are wrong. Please try again!",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Login check failed. Please try again!",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return null;
        }

        /**
         * The dialog is dismissed whatever the outcome, since doInBackground always returns null.
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
        }
    }


}
