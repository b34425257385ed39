/*
 * Collects the first registration step (name, birthdate, gender, email, two mobile numbers and a
 * password) and passes the values to RegisterOtherPersonalActivity as Intent extras. onCreate
 * binds the views and fills the gender dropdown. onClick routes the two buttons. submitForm runs
 * the validators in a fixed order and stops at the first failure. Each validator either sets an
 * error on its TextInputLayout (or shows a Toast for gender) and moves focus there through
 * requestFocus, or clears the error and returns true.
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

public class RegisterPersonalActivity extends AppCompatActivity implements View.OnClickListener
{
    Button btnnext,btnback;

    /**
     * Each EditText pairs with the TextInputLayout on the next line that shows its error; the
     * email field is bound from the input_email_register id.
     */
    EditText input_fullname,input_dob,input_mobile,input_altmobile,input_emailid,input_password,input_confirmpwd;
    TextInputLayout inputLayoutfullname,inputLayoutdob,inputLayoutmobile,inputLayoutaltmobile,inputLayoutpassword,inputLayoutemailid,inputLayoutconfirmpwd;

    MaterialBetterSpinner ddlGender;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_personal);

        inputLayoutfullname = (TextInputLayout)findViewById(R.id.input_layout_fullname);
        inputLayoutdob = (TextInputLayout)findViewById(R.id.input_layout_DOB);
        inputLayoutmobile = (TextInputLayout)findViewById(R.id.input_layout_mobile);
        inputLayoutaltmobile = (TextInputLayout)findViewById(R.id.input_layout_altmobile);
        inputLayoutpassword = (TextInputLayout)findViewById(R.id.input_layout_password);
        inputLayoutemailid = (TextInputLayout)findViewById(R.id.input_layout_emailid);
        inputLayoutconfirmpwd = (TextInputLayout)findViewById(R.id.input_layout_password_confirm);

        input_fullname = (EditText)findViewById(R.id.input_fullname);
        input_dob = (EditText) findViewById(R.id.input_dob);
        input_emailid = (EditText)findViewById(R.id.input_email_register);
        input_mobile = (EditText) findViewById(R.id.input_mobile);
        input_altmobile = (EditText)findViewById(R.id.input_altmobile);
        input_password = (EditText) findViewById(R.id.input_password);
        input_confirmpwd = (EditText) findViewById(R.id.input_password_confirm);

        btnback = (Button)findViewById(R.id.btn_personal_back);
        btnnext= (Button)findViewById(R.id.btn_personal_next);
        btnnext.setOnClickListener(this);
        btnback.setOnClickListener(this);

        ddlGender = (MaterialBetterSpinner)findViewById(R.id.ddlGender);
        // These two labels are the exact strings that later travel as the "gender" extra, since
        // the dropdown's value is read back as its displayed text.
        List<String> gender = new ArrayList<String>();
        gender.add("Male");
        gender.add("Female");

        // spinner_layout draws the closed field and spinner_dropdown_item draws each row of the
        // open list.
        ArrayAdapter GenderAdapter = new ArrayAdapter(this, R.layout.spinner_layout,gender);
        GenderAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ddlGender.setAdapter(GenderAdapter);
    }

    @Override
    public void onClick(View v)
    {
        // A clicked view can equal at most one of the two buttons, so at most one branch runs per
        // tap.
        if(v == btnback)
        {
            Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
            startActivity(i);
        }
        if(v == btnnext)
        {
            submitForm();
        }
    }

    /**
     * Returns at the first false, so only one field's error appears per tap. Fields before it have
     * already had their errors cleared, and fields after it keep whatever error they showed last.
     * Example: a valid name and birthdate with a blank gender stop at validateGender with a Toast,
     * and email is never checked.
     */
    private void submitForm()
    {
        if (!validateFullname())
        {
            return;
        }
        if (!validateDOB())
        {
            return;
        }
        if(!validateGender())
        {
            return;
        }
        if (!validateEmail())
        {
            return;
        }
        if (!validateMobileNo())
        {
            return;
        }
        if (!validateAltMobileNo())
        {
            return;
        }
        if (!validatePassword())
        {
            return;
        }
        if (!validateConfirmPassword())
        {
            return;
        }

        // Values are read untrimmed, so leading or trailing spaces reach the next screen as typed.
        String fullname = input_fullname.getText().toString();
        String birthdate = input_dob.getText().toString();
        String gender = ddlGender.getText().toString();
        String emailid = input_emailid.getText().toString();
        String mobileno = input_mobile.getText().toString();
        String alternatemobile = input_altmobile.getText().toString();
        String pwd = input_password.getText().toString();

        // The next screen must read the values under the keys used below; the password travels
        // under "pwd".
        Intent i = new Intent(getApplicationContext(), RegisterOtherPersonalActivity.class);

        i.putExtra("fullname", fullname);
        i.putExtra("birthdate", birthdate);
        i.putExtra("gender", gender);
        i.putExtra("emailid", emailid);
        i.putExtra("mobileno", mobileno);
        i.putExtra("alternatemobile", alternatemobile);
        i.putExtra("pwd", pwd);
        startActivity(i);
    }

    /**
     * Gender has no TextInputLayout here, so a failure is reported with a short Toast instead of
     * an inline error, and a pass has nothing to clear.
     */
    private boolean validateGender() {
        boolean flag = false;
        // Fails on blank or whitespace-only text, or on the exact text "Select Gender"; "Male" or
        // "Female" passes.
        if(ddlGender.getText().toString().trim().isEmpty() || ddlGender.getText().toString().equals("Select Gender"))
        {
            Toast.makeText(getApplicationContext(),"Please select proper Gender", Toast.LENGTH_SHORT).show();
            requestFocus(ddlGender);
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    private boolean validateEmail()
    {
        boolean flag = false;
        String email = input_emailid.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email))
        {
            inputLayoutemailid.setError("Please enter valid email Address");
            requestFocus(input_emailid);
        }
        else
        {
            inputLayoutemailid.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    /**
     * TextUtils.isEmpty rejects null or empty input before the Android EMAIL_ADDRESS pattern must
     * match the whole string.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validateFullname()
    {
        boolean flag = false;
        // The blank check uses trimmed text, but the length check counts raw characters including
        // spaces: "Rahul" (5) fails and "Rahul S" (7) passes.
        if (input_fullname.getText().toString().trim().isEmpty() || input_fullname.length() < 6)
        {
            inputLayoutfullname.setError("Please enter Your Proper Full Name");
            requestFocus(input_fullname);
        }
        else
        {
            inputLayoutfullname.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateDOB()
    {
        boolean flag = false;
        // Only emptiness is checked; the text is not examined as a date here.
        if (input_dob.getText().toString().trim().isEmpty())
        {
            inputLayoutdob.setError("Please Select Proper Birthdate");
            requestFocus(input_dob);
        }
        else
        {
            inputLayoutdob.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateMobileNo()
    {
        boolean flag = false;
        // Needs exactly 10 raw characters: "98765" (5) fails, and so do 11 characters. The
        // characters themselves are not checked to be digits here.
        if (input_mobile.getText().toString().trim().isEmpty() || input_mobile.length() != 10)
        {
            inputLayoutmobile.setError("Please enter proper 10 digit Mobile No");
            requestFocus(input_mobile);
        }
        else
        {
            inputLayoutmobile.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateAltMobileNo()
    {
        boolean flag = false;
        // Follows the same rule as the main number, so a blank alternate number also stops
        // submission.
        if (input_altmobile.getText().toString().trim().isEmpty() || input_altmobile.length() != 10)
        {
            inputLayoutaltmobile.setError("Please enter proper 10 digit Mobile No");
            requestFocus(input_altmobile);
        }
        else
        {
            inputLayoutaltmobile.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validatePassword() {
        boolean flag = false;
        // Needs at least 6 raw characters; a password made only of spaces fails the trim check
        // whatever its length.
        if (input_password.getText().toString().trim().isEmpty() || input_password.length() < 6)
        {
            inputLayoutpassword.setError("Enter proper password and must have minimum 6 characters");
            requestFocus(input_password);
        }
        else
        {
            inputLayoutpassword.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateConfirmPassword() {
        boolean flag = false;
        // Compares the untrimmed texts exactly and case-sensitively, so "abc123" and "abc123 " do
        // not match.
        if (!input_password.getText().toString().equals(input_confirmpwd.getText().toString()))
        {
            inputLayoutconfirmpwd.setError("Confirm Password not Matching with password entered");
            requestFocus(input_confirmpwd);
        }
        else
        {
            inputLayoutconfirmpwd.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    /**
     * Moves focus to the failing field, and only if the view accepts focus sets the window's soft
     * input mode so the keyboard stays visible; that mode remains on the window afterwards.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
