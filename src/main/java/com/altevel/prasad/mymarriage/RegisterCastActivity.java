/*
 * Collects caste and relative-contact details as one step of a multi-screen registration, then
 * forwards everything gathered so far to the education and job screen. onCreate copies fifteen
 * earlier values from intent extras into fields and fills the caste dropdown with a placeholder
 * and one entry. Next runs seven validators in a fixed order and stops at the first failure, so
 * only one field's error shows at a time. When all seven pass, the carried values and the seven
 * new ones go into a new intent, and its keys must match what the later screens read.
 */
package com.altevel.prasad.mymarriage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

public class RegisterCastActivity extends AppCompatActivity implements View.OnClickListener
{
    Button btnnext,btnback;
    TextInputLayout input_layout_subCast,input_layout_OtherCast,input_layout_relativename,input_layout_personAddress,input_layout_personMobileNo,input_layout_personemail;
    EditText input_subcast,input_OtherCast,input_relativename,input_personAddress,input_personMobileNo,input_personemail;
    /**
     * Drop-down whose displayed text is read as the chosen caste, both in validation and when
     * building the intent.
     */
    MaterialBetterSpinner ddlcast;
    /**
     * Values from earlier screens that are held only to be passed on; they stay null when the
     * intent has no extras.
     */
    String fullname,dob,gender,emailid,mobileno,altmobileno,pwd,martialstatus,birthplace,birthtime,address,parentname,parentmobileno,noofBros,noofSis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_cast);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //The key argument here must match that used in the other activity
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
        }

        input_layout_subCast=(TextInputLayout)findViewById(R.id.input_layout_subCast);
        input_layout_OtherCast=(TextInputLayout)findViewById(R.id.input_layout_OtherCast);
        input_layout_relativename=(TextInputLayout)findViewById(R.id.input_layout_relativename);
        input_layout_personAddress=(TextInputLayout)findViewById(R.id.input_layout_personAddress);
        input_layout_personMobileNo=(TextInputLayout)findViewById(R.id.input_layout_personMobileNo);
        input_layout_personemail=(TextInputLayout)findViewById(R.id.input_layout_personemail);
        btnback=(Button) findViewById(R.id.btn_cast_back);
        btnnext=(Button) findViewById(R.id.btn_cast_next);
        btnnext.setOnClickListener(this);
        btnback.setOnClickListener(this);
        ddlcast= (MaterialBetterSpinner) findViewById(R.id.ddlCast);

        // The first entry is a placeholder that validateCast rejects, so the user must pick a real
        // entry.
        List<String> casts = new ArrayList<>();
        casts.add("Select Cast");
        casts.add("Jain");

        // Creating adapter for spinner Cast
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, casts);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // attaching data adapter to spinner
        ddlcast.setAdapter(dataAdapter);
        input_subcast=(EditText) findViewById(R.id.input_subcast);
        input_OtherCast=(EditText) findViewById(R.id.input_OtherCast);
        input_relativename=(EditText) findViewById(R.id.input_relativename);
        input_personAddress=(EditText) findViewById(R.id.input_personAddress);
        input_personMobileNo=(EditText) findViewById(R.id.input_personMobileNo);
        input_personemail=(EditText) findViewById(R.id.input_personemail);
    }

    @Override
    public void onClick(View v)
    {
        if(v == btnnext)
        {
            submitForm();
        }
        // Back starts the previous screen as a new instance with no extras, and this one is not
        // finished, so it stays in the back stack.
        if(v == btnback){
            Intent in = new Intent(getApplicationContext(), RegisterOtherPersonalActivity.class);
            startActivity(in);
        }
    }

    /**
     * The order of checks decides which field gets focus: cast, sub-caste, other caste, relative
     * name, address, mobile, then email. Each validator flags its own field and returns false, and
     * the first false returns here, leaving the later fields unchecked.
     */
    private void submitForm() {
        if (!validateCast()) {
            return;
        }
        if (!validateSubcast()) {
            return;
        }
        if (!validateOthercast()) {
            return;
        }
        if (!validaterelativeName()) {
            return;
        }
        if (!validateAddress()) {
            return;
        }
        if (!validateMobileNo()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        else
        {
            Intent i = new Intent(getApplicationContext(), RegisterEducationJobActivity.class);
            // Values are read untrimmed, so any surrounding spaces that the validators ignored are
            // passed on.
            String cast=ddlcast.getText().toString();
            String subcast=input_subcast.getText().toString();
            String othercast=input_OtherCast.getText().toString();
            String realtivename=input_relativename.getText().toString();
            String relativeaddress=input_personAddress.getText().toString();
            String relativemobileno=input_personMobileNo.getText().toString();
            String relativeemail=input_personemail.getText().toString();
            // Earlier values go out under the same keys they arrived with, such as "birthdate" and
            // "alternatemobile", because RegisterAboutYouActivity reads those keys.
            i.putExtra("fullname", fullname);
            i.putExtra("birthdate", dob);
            i.putExtra("gender", gender);
            i.putExtra("emailid", emailid);
            i.putExtra("mobileno", mobileno);
            i.putExtra("alternatemobile", altmobileno);
            i.putExtra("pwd", pwd);
            i.putExtra("martialstatus", martialstatus);
            i.putExtra("birthplace", birthplace);
            i.putExtra("birthtime", birthtime);
            i.putExtra("address", address);
            i.putExtra("parentname", parentname);
            i.putExtra("parentmobileno", parentmobileno);
            i.putExtra("noofBros", noofBros);
            i.putExtra("noofSis", noofSis);
            // New keys, including the spelling "realtivename", must match exactly what
            // RegisterAboutYouActivity reads, or those values arrive as null.
            i.putExtra("cast", cast);
            i.putExtra("subcast", subcast);
            i.putExtra("othercast", othercast);
            i.putExtra("realtivename", realtivename);
            i.putExtra("relativeaddress", relativeaddress);
            i.putExtra("relativemobileno", relativemobileno);
            i.putExtra("relativeemail", relativeemail);
            startActivity(i);
        }
    }


    //Validate E-Mail Id
    private boolean validateEmail() {
        // Trims the text, then requires it to match the platform email pattern, so a blank field
        // fails as well. The error is shown on the layout, while focus goes to the text field
        // itself.
        boolean valid=false;
        String email = input_personemail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            input_layout_personemail.setError("Please Enter Valid Email ID");
            requestFocus(input_personemail);
        }
        else {
            input_layout_personemail.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }


    private boolean validateCast() {
        // Fails when the dropdown text is blank or is exactly the placeholder, and the placeholder
        // comparison uses the untrimmed text. Unlike the other checks, it reports through a toast
        // because there is no TextInputLayout for the spinner.
        boolean valid=false;
        if (ddlcast.getText().toString().trim().isEmpty() || ddlcast.getText().toString().equals("Select Cast")) {
            Toast.makeText(getApplicationContext(), "Please select proper Cast", Toast.LENGTH_SHORT).show();
            requestFocus(ddlcast);
        }
        else {
            valid=true;
        }
        return valid;
    }


    private boolean validaterelativeName() {
        // Requires at least one non-space character; a name of only spaces trims to empty and
        // fails.
        boolean valid=false;
        if (input_relativename.getText().toString().trim().isEmpty()) {
            input_layout_relativename.setError("Please enter proper Rekative Name");
            requestFocus(input_relativename);
        }
        else {
            input_layout_relativename.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    private boolean validateOthercast() {
        // The other-caste text is required as well; whitespace-only input fails after trimming.
        boolean valid=false;
        if (input_OtherCast.getText().toString().trim().isEmpty()) {
            input_layout_OtherCast.setError("Please enter proper Other Cast Details");
            requestFocus(input_OtherCast);
        }
        else {
            input_layout_OtherCast.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    private boolean validateSubcast() {
        // Same rule as the other text checks: the trimmed sub-caste must not be empty.
        boolean valid=false;
        if (input_subcast.getText().toString().trim().isEmpty()) {
            input_layout_subCast.setError("Please enter proper Sub Cast");
            requestFocus(input_subcast);
        }
        else {
            input_layout_subCast.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    private boolean validateAddress() {
        // The relative's address only needs some non-blank text; its format is not checked.
        boolean valid=false;
        if (input_personAddress.getText().toString().trim().isEmpty()) {
            input_layout_personAddress.setError("Please enter proper Address");
            requestFocus(input_personAddress);
        }
        else {
            input_layout_personAddress.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    private boolean validateMobileNo() {
        boolean valid=false;
        // Blank text fails first, and then the raw text length must be exactly 10. For example,
        // "987654321" (9 characters) fails while "9876543210" passes. Digits are not checked here,
        // so spaces inside the number count toward the 10.
        if (input_personMobileNo.getText().toString().trim().isEmpty() || input_personMobileNo.length() != 10) {
            input_layout_personMobileNo.setError("Please enter proper Mobile No");
            requestFocus(input_personMobileNo);
        }
        else {
            input_layout_personMobileNo.setErrorEnabled(false);
            valid=true;
        }
        return valid;
    }

    //Email Validation Begin
    private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty also treats null as empty, so the pattern matcher is only ever given a
        // non-empty string.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    //Email Validation End

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view accepts focus; a view that refuses
        // focus leaves the input mode unchanged.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
