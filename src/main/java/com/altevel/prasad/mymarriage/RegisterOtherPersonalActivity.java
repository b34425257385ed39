/*
 * Collects the second set of personal details in the registration chain. onCreate copies the seven
 * values passed in by the previous screen, binds the inputs and fills the marital-status dropdown.
 * The next button runs submitForm, which validates fields one at a time and halts at the first
 * failure. When all pass, it puts the carried values plus eight new ones into an Intent for
 * RegisterCastActivity. The back button opens RegisterPersonalActivity without extras.
 */
package com.altevel.prasad.mymarriage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

public class RegisterOtherPersonalActivity extends AppCompatActivity implements View.OnClickListener {

    EditText input_BirthPlace, input_Birthtime, input_Address, input_ParentName, input_ParentMobile, input_NoofBros, input_NoofSis;
    TextInputLayout input_layout_BirthPlace, input_layout_Birthtime, input_layout_Address, input_layout_ParentName, input_layout_ParentMobile,
            input_layout_NoofBros, input_layout_NoofSis;
    Button btnback, btnnext;
    /**
     * These are values from the previous screen, kept only to be forwarded. Each stays null when
     * its key, or the whole extras bundle, was absent.
     */
    String fullname, dob, gender, emailid, mobileno, altmobileno, pwd;
    MaterialBetterSpinner ddl_marital_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_other_personal);
        // getExtras returns null when the Intent has no extras, so the guard keeps the reads from
        // failing and leaves all seven fields null.
        Bundle b1 = getIntent().getExtras();
        if (b1 != null) {
            fullname = b1.getString("fullname");
            dob = b1.getString("birthdate");
            gender = b1.getString("gender");
            emailid = b1.getString("emailid");
            mobileno = b1.getString("mobileno");
            altmobileno = b1.getString("alternatemobile");
            pwd = b1.getString("pwd");
        }
        input_layout_BirthPlace = (TextInputLayout) findViewById(R.id.input_layout_BirthPlace);
        input_layout_Birthtime = (TextInputLayout) findViewById(R.id.input_layout_BirthTime);
        input_layout_Address = (TextInputLayout) findViewById(R.id.input_layout_Address);
        input_layout_ParentName = (TextInputLayout) findViewById(R.id.input_layout_ParentName);
        input_layout_ParentMobile = (TextInputLayout) findViewById(R.id.input_layout_ParentMobile);
        input_layout_NoofBros = (TextInputLayout) findViewById(R.id.input_layout_NoofBros);
        input_layout_NoofSis = (TextInputLayout) findViewById(R.id.input_layout_NoofSis);

        input_BirthPlace = (EditText) findViewById(R.id.input_BirthPlace);
        input_Birthtime = (EditText) findViewById(R.id.input_BirthTime);
        input_Address = (EditText) findViewById(R.id.input_Address);
        input_ParentName = (EditText) findViewById(R.id.input_ParentName);
        input_ParentMobile = (EditText) findViewById(R.id.input_ParentMobile);
        input_NoofBros = (EditText) findViewById(R.id.input_NoofBros);
        input_NoofSis = (EditText) findViewById(R.id.input_NoofSis);

        btnback = (Button) findViewById(R.id.btn_personal_other_back);
        btnnext = (Button) findViewById(R.id.btn_personal_other_next);

        btnnext.setOnClickListener(this);
        btnback.setOnClickListener(this);

        ddl_marital_status = (MaterialBetterSpinner) findViewById(R.id.ddlMaritalStatus);


        // The list has no prompt entry, so with these five items validateMaritalStatus can fail
        // only while nothing has been picked and the dropdown text is empty.
        List<String> status = new ArrayList<String>();

        status.add("Never-Married");
        status.add("Divorcee");
        status.add("Widowed");
        status.add("Married");
        status.add("Other");
        ArrayAdapter statusAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, status);
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ddl_marital_status.setAdapter(statusAdapter);
    }

    @Override
    public void onClick(View v) {

        if (v == btnnext) {
            submitForm();
        }
        if (v == btnback) {
            // Back launches a new RegisterPersonalActivity without finishing this one, and no
            // extras go with it.
            Intent p1 = new Intent(getApplicationContext(), RegisterPersonalActivity.class);
            startActivity(p1);
        }
    }

    /**
     * Checks run in this order: marital status, birth place, birth time, parent name, address,
     * parent mobile, brothers, sisters. The first failure returns at once, so only that field
     * shows an error and takes focus, and any error left on a later field from an earlier attempt
     * stays shown.
     */
    private void submitForm() {


        if (!validateMaritalStatus()) {

            return;
        }
        if (!validateBirthPlace()) {

            return;
        }

        if (!validateBirthTime()) {

            return;
        }
        if (!validateParentName()) {

            return;
        }

        if (!validateParentAddress()) {

            return;
        }

        if (!validateMobileNo()) {

            return;
        }

        if (!validateNoBros()) {

            return;
        }

        if (!validateNoSis()) {

            return;
        }


        // The Toast only displays the chosen marital status text before moving on; it has no
        // effect on what is sent.
        Toast.makeText(this, ddl_marital_status.getText().toString(), Toast.LENGTH_SHORT).show();

        // Text is taken as typed, untrimmed, even though the validators trimmed it to test for
        // emptiness.
        String birthplace = input_BirthPlace.getText().toString();
        String birthtime = input_Birthtime.getText().toString();
        String Address = input_Address.getText().toString();
        String parentname = input_ParentName.getText().toString();
        String parentmobileno = input_ParentMobile.getText().toString();
        String noofBros = input_NoofBros.getText().toString();
        String noofSis = input_NoofSis.getText().toString();
        String martialstatus = ddl_marital_status.getText().toString();

        // These key names, such as martialstatus and parentmobileno, are also the ones
        // RegisterEducationJobActivity reads, so a spelling change must be made there as well.
        Intent p1 = new Intent(getApplicationContext(), RegisterCastActivity.class);

        p1.putExtra("fullname", fullname);
        p1.putExtra("birthdate", dob);
        p1.putExtra("gender", gender);
        p1.putExtra("emailid", emailid);
        p1.putExtra("mobileno", mobileno);
        p1.putExtra("alternatemobile", altmobileno);
        p1.putExtra("pwd", pwd);
        p1.putExtra("birthplace", birthplace);
        p1.putExtra("birthtime", birthtime);
        p1.putExtra("address", Address);
        p1.putExtra("parentname", parentname);
        p1.putExtra("parentmobileno", parentmobileno);
        p1.putExtra("noofBros", noofBros);
        p1.putExtra("noofSis", noofSis);
        p1.putExtra("martialstatus", martialstatus);

        startActivity(p1);
    }

    /**
     * The check fails on blank text or on an exact match with the prompt string. It reports
     * through a Toast, as the dropdown has no TextInputLayout, and it never clears a previous
     * message.
     */
    private boolean validateMaritalStatus() {

        if (ddl_marital_status.getText().toString().trim().isEmpty() || ddl_marital_status.getText().toString().equals("Select Marital Status")) {
            Toast.makeText(getApplicationContext(), "Please select Marital Status", Toast.LENGTH_SHORT).show();
            requestFocus(ddl_marital_status);
            return false;
        }
        return true;
    }

    /**
     * Like every text check here, this tests only for text that is empty after trim, and it clears
     * the layout's error once the field is filled.
     */
    private boolean validateBirthPlace() {
        if (input_BirthPlace.getText().toString().trim().isEmpty()) {
            input_layout_BirthPlace.setError("Please enter proper Birth Place");
            requestFocus(input_BirthPlace);
            return false;
        } else {
            input_layout_BirthPlace.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateBirthTime() {
        if (input_Birthtime.getText().toString().trim().isEmpty()) {
            input_layout_Birthtime.setError("Please enter proper Birth Time");
            requestFocus(input_Birthtime);
            return false;
        } else {
            input_layout_Birthtime.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateParentName() {
        if (input_ParentName.getText().toString().trim().isEmpty()) {
            input_layout_ParentName.setError("Please enter proper Parent's Name");
            requestFocus(input_ParentName);
            return false;
        } else {
            input_layout_ParentName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateParentAddress() {
        if (input_Address.getText().toString().trim().isEmpty()) {
            input_layout_Address.setError("Please enter proper Address");
            requestFocus(input_Address);
            return false;
        } else {
            input_layout_Address.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateNoSis() {
        if (input_NoofSis.getText().toString().trim().isEmpty()) {
            input_layout_NoofSis.setError("Please enter proper No of Sisters");
            requestFocus(input_NoofSis);
            return false;
        } else {
            input_layout_NoofSis.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only emptiness is tested, so non-numeric text such as "two" is accepted as a count of
     * brothers, and the same holds for sisters.
     */
    private boolean validateNoBros() {
        if (input_NoofBros.getText().toString().trim().isEmpty()) {
            input_layout_NoofBros.setError("Please enter proper No of Brothers");
            requestFocus(input_NoofBros);
            return false;
        } else {
            input_layout_NoofBros.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The check passes only when the raw text is exactly 10 characters. length() counts untrimmed
     * text, so "12345 6789", with its space, counts as 10 and passes, while "12345" fails. The
     * trimmed-empty test still matters for ten spaces, which have length 10 but are blank after
     * trim.
     */
    private boolean validateMobileNo() {
        if (input_ParentMobile.getText().toString().trim().isEmpty() || (input_ParentMobile.length() != 10)) {
            input_layout_ParentMobile.setError("Please enter proper Mobile No");
            requestFocus(input_ParentMobile);
            return false;
        } else {
            input_layout_ParentMobile.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * The keyboard mode is changed only if the view actually accepted focus, and the mode then
     * stays on the window for the rest of this activity.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
