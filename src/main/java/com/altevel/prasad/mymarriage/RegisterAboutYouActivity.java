/*
 * Collects the last registration field, a free-text description, and submits the whole profile to
 * the server. onCreate copies the values that earlier screens passed as intent extras into fields.
 * The next button validates the text box and starts RegisterMember, which posts those fields plus
 * the description as parameters and reads back a numeric "success" code. A code of 1 opens the
 * success screen and a code of 2 the error screen, and both close this one. The task's registered
 * flag is set only for 1 and decides which toast appears afterwards; doInBackground reads the
 * activity's fields directly, so they must be filled before it runs.
 */
package com.altevel.prasad.mymarriage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAboutYouActivity extends AppCompatActivity implements View.OnClickListener {

    EditText txtabout;
    Button btnnext,btnback;
    /**
     * One parser per activity; RegisterMember uses it to send the POST and get the reply back as a
     * JSONObject.
     */
    JSONParser jsonParser = new JSONParser();
    private ProgressDialog pDialog;
    /**
     * The education and job values come from the previous screen's extras; aboutyou alone comes
     * from this screen's text box.
     */
    String aboutyou,WorkInfo,CurrentCompany,YearlyIncome,CurrentPost,jobtype,HighestEducation,Achievement,OtherEducation;
    /**
     * Values carried forward from the earlier registration screens; all of them stay null when the
     * intent has no extras.
     */
    String fullname,dob,gender,emailid,mobileno,altmobileno,pwd,martialstatus,birthplace,birthtime,address,parentname,parentmobileno,noofBros,noofSis,cast,subcast,othercast,realtivename,relativeaddress,relativemobileno,relativeemail;
    TextInputLayout input_about;

    /**
     * Endpoint that RegisterMember posts the full profile to.
     */
    private static String url_register_member = "https://registry.example/appconnect/register_member.php";

    //JSON Node Names
    private static final String TAG_SUCCESS = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_about_you);

        // Keys must match those the previous screen puts, and some differ from the field names:
        // dob is read from "birthdate" and altmobileno from "alternatemobile".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fullname=extras.getString("fullname");
            dob=extras.getString("birthdate");
            gender=extras.getString("gender");
            emailid=extras.getString("emailid");
            mobileno=extras.getString("mobileno");
            altmobileno=extras.getString("alternatemobile");
            pwd=extras.getString("pwd");
            martialstatus=extras.getString("martialstatus");
            birthplace=extras.getString("birthplace");
            birthtime=extras.getString("birthtime");
            address=extras.getString("address");
            parentname=extras.getString("parentname");
            parentmobileno=extras.getString("parentmobileno");
            noofBros=extras.getString("noofBros");
            noofSis=extras.getString("noofSis");
            cast=extras.getString("cast");
            subcast=extras.getString("subcast");
            othercast=extras.getString("othercast");
            realtivename=extras.getString("realtivename");
            relativeaddress=extras.getString("relativeaddress");
            relativemobileno=extras.getString("relativemobileno");
            relativeemail=extras.getString("relativeemail");
            HighestEducation=extras.getString("HighestEducation");
            Achievement=extras.getString("Achievement");
            OtherEducation=extras.getString("OtherEducation");
            WorkInfo=extras.getString("WorkInfo");
            CurrentCompany=extras.getString("CurrentCompany");
            YearlyIncome=extras.getString("YearlyIncome");
            CurrentPost=extras.getString("CurrentPost");
            jobtype=extras.getString("jobtype");
        }

        btnback=(Button) findViewById(R.id.btn_finalregister_back);
        btnnext=(Button) findViewById(R.id.btn_finalregister_now);
        btnnext.setOnClickListener(this);
        btnback.setOnClickListener(this);
        txtabout = (EditText) findViewById(R.id.input_Aboutyourself);
        aboutyou=txtabout.getText().toString();
        input_about = (TextInputLayout) findViewById(R.id.input_layout_Aboutyourself);
    }

    @Override
    public void onClick(View v) {
        // Back starts the education and job screen as a new instance with no extras, and this
        // activity is not finished, so it stays in the back stack.
        if(v == btnback){
            Intent in = new Intent(getApplicationContext(), RegisterEducationJobActivity.class);
            startActivity(in);
        }
        if(v==btnnext)
        {
            submitForm();
        }
    }

    private void submitForm() {
        // Nothing is sent unless the description has some non-blank text.
        if (!validateName()) {
            return;
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Wait a moment", Toast.LENGTH_SHORT).show();
            // Take the text the user has entered, not the empty value read in onCreate
            aboutyou=txtabout.getText().toString();
            // A new task object is built on each call because an AsyncTask instance can run only
            // once; each further tap on next starts another upload.
            new RegisterMember().execute();
        }
    }

    /**
     * Returns true when the description has at least one non-space character. For example, "   "
     * trims to "" and fails, which shows the error on the layout and moves focus to it. On success
     * the error is cleared by disabling it.
     */
    private boolean validateName() {
        boolean valid=false;
        if (txtabout.getText().toString().trim().isEmpty()) {
            input_about.setError("Please enter About yourself");
            requestFocus(input_about);
        }
        else {
            input_about.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    /**
     * Forces the soft keyboard visible, but only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs the network call off the main thread. registered starts false, is set only when the
     * server answers 1, and is read by onPostExecute on the main thread after doInBackground
     * returns.
     */
    class RegisterMember extends AsyncTask<String, String, String> {
        boolean registered;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegisterAboutYouActivity.this);
        }

        @Override
        protected String doInBackground(String... args) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Parameter names are the server's field names and can differ from the extra keys; for
            // example the value read from the "birthdate" extra is sent as "dob". Thirty-one
            // parameters go out in total, and the description is the last.
            params.add(new BasicNameValuePair("fullname", fullname));
            params.add(new BasicNameValuePair("dob", dob));
            params.add(new BasicNameValuePair("gender", gender));
            params.add(new BasicNameValuePair("emailid", emailid));
            params.add(new BasicNameValuePair("mobileno", mobileno));
            params.add(new BasicNameValuePair("altmobileno", altmobileno));
            params.add(new BasicNameValuePair("pwd", pwd));
            params.add(new BasicNameValuePair("martialstatus", martialstatus));
            params.add(new BasicNameValuePair("birthplace", birthplace));
            params.add(new BasicNameValuePair("birthtime", birthtime));
            params.add(new BasicNameValuePair("address", address));
            params.add(new BasicNameValuePair("parentname", parentname));
            params.add(new BasicNameValuePair("parentmobileno", parentmobileno));
            params.add(new BasicNameValuePair("noofBros", noofBros));
            params.add(new BasicNameValuePair("noofSis", noofSis));
            params.add(new BasicNameValuePair("cast", cast));
            params.add(new BasicNameValuePair("subcast", subcast));
            params.add(new BasicNameValuePair("othercast", othercast));
            params.add(new BasicNameValuePair("realtivename", realtivename));
            params.add(new BasicNameValuePair("relativeaddress", relativeaddress));
            params.add(new BasicNameValuePair("relativemobileno", relativemobileno));
            params.add(new BasicNameValuePair("relativeemail", relativeemail));
            params.add(new BasicNameValuePair("HighestEducation", HighestEducation));
            params.add(new BasicNameValuePair("Achievement", Achievement));
            params.add(new BasicNameValuePair("OtherEducation", OtherEducation));
            params.add(new BasicNameValuePair("WorkInfo", WorkInfo));
            params.add(new BasicNameValuePair("CurrentCompany", CurrentCompany));
            params.add(new BasicNameValuePair("YearlyIncome", YearlyIncome));
            params.add(new BasicNameValuePair("CurrentPost", CurrentPost));
            params.add(new BasicNameValuePair("jobtype", jobtype));
            params.add(new BasicNameValuePair("aboutyou", aboutyou));

            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(url_register_member,"POST", params);

            try {
                // getInt throws JSONException when "success" is missing or not a number. The catch
                // below swallows it, so no screen change happens, this screen stays open and
                // onPostExecute tells of the failure.
                int success = json.getInt(TAG_SUCCESS);

                // An answer of 1 means the account was created, so the success screen opens and
                // this activity finishes, which keeps back from returning here.
                if (success ==1 ) {
                    // successfully registered
                    registered = true;
                    Intent i = new Intent(getApplicationContext(), RegisterSuccessActivity.class);
                    startActivity(i);
                    finish();
                }

                // An answer of 2 opens the error screen and also finishes this one. Any other
                // number leaves this screen open with no navigation, and the toast reports failure
                // because registered stays false.
                if (success ==2 ) {
                    // registration failed
                    Intent i = new Intent(getApplicationContext(), RegisterErrorActivity.class);
                    startActivity(i);
                    finish();
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread once doInBackground returns, for every outcome, including a
            // swallowed JSONException; only an answer of 1 is told as a registration.
            Toast.makeText(getApplicationContext(), registered ? "Profile Registered Successfully" : "Profile Registration Failed. Please try again!",Toast.LENGTH_SHORT).show();
        }

    }
}
