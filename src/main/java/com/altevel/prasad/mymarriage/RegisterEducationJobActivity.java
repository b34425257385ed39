/*
 * Collects the education and job step of a multi-screen registration. onCreate copies the values
 * that earlier screens put into the launching Intent into fields, binds the text inputs and fills
 * the job-type dropdown. The next button runs submitForm, which checks the inputs one at a time in
 * a fixed order and stops at the first blank one, marking it and moving focus there. Only when
 * every check passes does it bundle the new answers with every carried-over value into an Intent
 * for RegisterAboutYouActivity. The back button opens RegisterCastActivity with no extras.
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

/**
 * The activity is its own click listener, so onClick tells the two buttons apart by comparing view
 * references.
 */
public class RegisterEducationJobActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Each layout wraps the EditText with the same suffix and is where that field's error message
     * is set or cleared.
     */
    TextInputLayout input_layout_CurrentCompany,input_layout_CurrentPost,input_layout_HighestEducation,input_layout_Achievement,input_layout_OtherEducation,
            input_layout_WorkInfo,input_layout_YearlyIncome;
    EditText input_HighestEducation,input_Achievement,input_OtherEducation,input_WorkInfo,input_CurrentCompany,input_YearlyIncome,input_CurrentPost;
    Button btnback,btnnext;
    /**
     * These are values from earlier screens, held only to be copied into the outgoing Intent. Each
     * stays null when the launching Intent had no extras or lacked its key, and is then forwarded
     * as null.
     */
    String fullname,dob,gender,emailid,mobileno,altmobileno,pwd,martialstatus,birthplace,birthtime,address,parentname,parentmobileno,
            noofBros,noofSis,cast,subcast,othercast,realtivename,relativeaddress,relativemobileno,relativeemail;

    /**
     * The dropdown's displayed text is both what validateJobType checks and what submitForm sends
     * as jobtype.
     */
    MaterialBetterSpinner ddljobtype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_education_job);

        // The guard skips every read when the Intent carries no extras bundle at all, while a
        // single missing key leaves only that one field null.
        Bundle b1 = getIntent().getExtras();
        if (b1 != null) {
            // Each key read here is written back under the identical name in submitForm, so
            // renaming a key means changing both places.
            fullname = b1.getString("fullname");
            dob = b1.getString("birthdate");
            gender = b1.getString("gender");
            emailid = b1.getString("emailid");
            mobileno = b1.getString("mobileno");
            altmobileno = b1.getString("alternatemobile");
            pwd = b1.getString("pwd");
            martialstatus=b1.getString("martialstatus");
            birthplace=b1.getString("birthplace");
            birthtime=b1.getString("birthtime");
            address=b1.getString("address");
            parentname=b1.getString("parentname");
            parentmobileno=b1.getString("parentmobileno");
            noofBros=b1.getString("noofBros");
            noofSis=b1.getString("noofSis");
            cast=b1.getString("cast");
            subcast=b1.getString("subcast");
            othercast=b1.getString("othercast");
            realtivename=b1.getString("realtivename");
            relativeaddress=b1.getString("relativeaddress");
            relativemobileno=b1.getString("relativemobileno");
            relativeemail=b1.getString("relativeemail");
        }

        // These lookups only work after setContentView has inflated the layout, since findViewById
        // returns null before that.
        input_layout_HighestEducation=(TextInputLayout)findViewById(R.id.input_layout_HighestEducation);
        input_layout_Achievement=(TextInputLayout)findViewById(R.id.input_layout_Achievement);
        input_layout_OtherEducation=(TextInputLayout)findViewById(R.id.input_layout_OtherEducation);
        input_layout_WorkInfo=(TextInputLayout)findViewById(R.id.input_layout_WorkInfo);
        input_layout_CurrentCompany=(TextInputLayout)findViewById(R.id.input_layout_CurrentCompany);
        input_layout_CurrentPost=(TextInputLayout)findViewById(R.id.input_layout_CurrentPost);
        input_layout_YearlyIncome=(TextInputLayout)findViewById(R.id.input_layout_YearlyIncome);

        input_HighestEducation=(EditText)findViewById(R.id.input_HighestEducation);
        input_Achievement=(EditText)findViewById(R.id.input_Achievement);
        input_OtherEducation=(EditText)findViewById(R.id.input_OtherEducation);
        input_WorkInfo=(EditText)findViewById(R.id.input_WorkInfo);
        input_CurrentCompany=(EditText)findViewById(R.id.input_CurrentCompany);
        input_YearlyIncome=(EditText)findViewById(R.id.input_YearlyIncome);
        input_CurrentPost=(EditText)findViewById(R.id.input_CurrentPost);
        btnback=(Button)findViewById(R.id.btn_education_job_back);
        btnnext=(Button)findViewById(R.id.btn_education_job_next);

        btnnext.setOnClickListener(this);
        btnback.setOnClickListener(this);

        ddljobtype=(MaterialBetterSpinner)findViewById(R.id.ddlJobType);


        // The first entry is a prompt, but it is a real, selectable list item. validateJobType
        // rejects it by exact text match, so any change to its wording must be made there too.
        List<String> types = new ArrayList<String>();
        types.add("Select Job Type");
        types.add("Self Employed");
        types.add("Full Time Employee");
        types.add("Part Time Employee");
        types.add("Student");
        types.add("Working Student");
        types.add("Freelancer");
        types.add("Other");
        // spinner_layout renders the closed dropdown, and setDropDownViewResource gives the open
        // list its own row layout.
        ArrayAdapter adapter = new ArrayAdapter<String>(this,R.layout.spinner_layout, types);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ddljobtype.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        if(v==btnnext){
            submitForm();
        }
        if(v==btnback){
            // Back starts a fresh RegisterCastActivity without finishing this one and sends no
            // extras.
            Intent p1=new Intent(getApplicationContext(),RegisterCastActivity.class);
            startActivity(p1);
        }
    }
    /**
     * The validators run in a fixed order and return at the first failure, so only that field gets
     * an error and focus. Fields after it are not rechecked, so an error left on one of them by an
     * earlier attempt stays visible until a later pass reaches it.
     */
    private void submitForm() {
        if (!validateHighestEducation()) {

            return;
        }
        if (!validateAchievement()) {

            return;
        }

        if (!validateOtherEducation()) {

            return;
        }
        if (!validateWorkInfo()) {

            return;
        }

        if (!validateCurrentCompany()) {

            return;
        }

        // Job type is checked between current company and yearly income, so a blank company is
        // reported before an unselected job type.
        if (!validateJobType()) {

            return;
        }

        if (!validateYearlyIncome()) {

            return;
        }

        if (!validateCurrentPost()) {

            return;
        }

        Intent p1=new Intent(getApplicationContext(),RegisterAboutYouActivity.class);

        // Values are read only after every check passes, and they are sent untrimmed: " BSc " is
        // forwarded with its spaces even though validation trimmed it to decide emptiness.
        String HighestEducation= input_HighestEducation.getText().toString();
        String Achievement=input_Achievement.getText().toString();
        String OtherEducation=input_OtherEducation.getText().toString();
        String WorkInfo=input_WorkInfo.getText().toString();
        String CurrentCompany=input_CurrentCompany.getText().toString();
        String YearlyIncome=input_YearlyIncome.getText().toString();
        String CurrentPost=input_CurrentPost.getText().toString();
        String jobtype=ddljobtype.getText().toString();

        p1.putExtra("HighestEducation",HighestEducation);
        p1.putExtra("Achievement",Achievement);
        p1.putExtra("OtherEducation",OtherEducation);
        p1.putExtra("WorkInfo",WorkInfo);
        p1.putExtra("CurrentCompany",CurrentCompany);
        p1.putExtra("YearlyIncome",YearlyIncome);
        p1.putExtra("CurrentPost",CurrentPost);
        p1.putExtra("jobtype",jobtype);

        // Carried-over values are re-sent under the same keys they were read with, so the next
        // screen receives the whole registration so far along with this step's eight values.
        p1.putExtra("fullname",fullname);
        p1.putExtra("birthdate",dob);
        p1.putExtra("gender",gender);
        p1.putExtra("emailid",emailid);
        p1.putExtra("mobileno",mobileno);
        p1.putExtra("alternatemobile",altmobileno);
        p1.putExtra("pwd",pwd);
        //passing vals from previous activities
        p1.putExtra("martialstatus",martialstatus);
        p1.putExtra("birthplace",birthplace);
        p1.putExtra("birthtime",birthtime);
        p1.putExtra("address",address);
        p1.putExtra("parentname",parentname);
        p1.putExtra("parentmobileno",parentmobileno);
        p1.putExtra("noofBros",noofBros);
        p1.putExtra("noofSis",noofSis);
        p1.putExtra("cast",cast);
        p1.putExtra("subcast",subcast);
        p1.putExtra("othercast",othercast);
        p1.putExtra("realtivename",realtivename);
        p1.putExtra("relativeaddress",relativeaddress);
        p1.putExtra("relativemobileno",relativemobileno);
        p1.putExtra("relativeemail",relativeemail);
        startActivity(p1);
    }
    /**
     * The check fails when the dropdown text is blank or exactly equals the prompt entry. It
     * reports through a Toast, there being no TextInputLayout to carry an error, and has no branch
     * that clears anything.
     */
    private boolean validateJobType() {

        if (ddljobtype.getText().toString().trim().isEmpty() || ddljobtype.getText().toString().equals("Select Job Type")) {
            Toast.makeText(getApplicationContext(), "Please select Proper Job Type", Toast.LENGTH_SHORT).show();
            requestFocus(ddljobtype);
            return false;
        }
        return true;
    }
    /**
     * Each text validator follows the same pattern: text that is empty after trim, such as three
     * spaces, sets the layout's error and takes focus. Otherwise setErrorEnabled(false) removes an
     * error left by an earlier failed attempt.
     */
    private boolean validateHighestEducation() {
        if (input_HighestEducation.getText().toString().trim().isEmpty()) {
            input_layout_HighestEducation.setError("Please enter proper Highest Education");
            requestFocus(input_HighestEducation);
            return false;
        } else {
            input_layout_HighestEducation.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAchievement() {
        if (input_Achievement.getText().toString().trim().isEmpty()) {
            input_layout_Achievement.setError("Please enter proper Educational Achievement");
            requestFocus(input_Achievement);
            return false;
        } else {
            input_layout_Achievement.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateOtherEducation() {
        if (input_OtherEducation.getText().toString().trim().isEmpty()) {
            input_layout_OtherEducation.setError("Please enter proper Other Education");
            requestFocus(input_OtherEducation);
            return false;
        } else {
            input_layout_OtherEducation.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateWorkInfo() {
        if (input_WorkInfo.getText().toString().trim().isEmpty()) {
            input_layout_WorkInfo.setError("Please enter proper Work Information");
            requestFocus(input_WorkInfo);
            return false;
        } else {
            input_layout_WorkInfo.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validateCurrentCompany() {
        if (input_CurrentCompany.getText().toString().trim().isEmpty()) {
            input_layout_CurrentCompany.setError("Please enter proper Current Company Name");
            requestFocus(input_CurrentCompany);
            return false;
        } else {
            input_layout_CurrentCompany.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validateCurrentPost() {
        if (input_CurrentPost.getText().toString().trim().isEmpty()) {
            input_layout_CurrentPost.setError("Please enter proper Current Post");
            requestFocus(input_CurrentPost);
            return false;
        } else {
            input_layout_CurrentPost.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only emptiness is tested, so any non-blank text, for example "abc", passes as a yearly
     * income.
     */
    private boolean validateYearlyIncome() {
        if (input_YearlyIncome.getText().toString().trim().isEmpty()) {
            input_layout_YearlyIncome.setError("Please enter proper Yearly Income");
            requestFocus(input_YearlyIncome);
            return false;
        } else {
            input_layout_YearlyIncome.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * This asks the view for focus and only changes the window if focus was granted. In that case
     * it sets the soft input mode to always visible so the keyboard is shown, and that mode stays
     * on the window for the rest of this activity.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
