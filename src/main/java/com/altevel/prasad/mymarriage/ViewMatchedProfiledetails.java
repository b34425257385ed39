/*
 * Displays another member's profile inside the dashboard. The member id arrives in the fragment
 * arguments, is cut to the text before the first dash, and is sent as the "userid" parameter of a
 * GET request. GetMemberDetails runs the request on a worker thread, then posts the parsed JSON to
 * the UI thread, which copies fifteen string fields from the first "product" entry into the
 * EditTexts. pDialog shows progress from before the request until the task finishes. The back
 * button swaps a PaidProfiles fragment into the dashboard container.
 */
package com.altevel.prasad.mymarriage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMatchedProfiledetails extends Fragment implements View.OnClickListener
{
    EditText txtfullname,txtmobileno,txtemailid,txtaddress;
    EditText txtbirthdate,txtbirthplace,txtgender,txthighest_education,txtachievement,txtcastname,txtsubcast;
    EditText txtwork_experience,txtjob_type,txtcurrent_company,txtcurrent_salary;

    Button btnback;

    // Progress Dialog
    private ProgressDialog pDialog;
    /**
     * Performs the request in doInBackground; the JSONObject it returns is read on the UI thread.
     */
    JSONParser jsonParser = new JSONParser();

    // matched profile url
    private static final String url_matched_profile = "https://api.example/appconnect/getmatchedprofile.php";

    SessionManager sessionManager;

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    /**
     * Key of the JSON array whose first element holds the profile fields.
     */
    private static final String TAG_PRODUCT = "product";

    /**
     * userid is the request key derived from the arguments; the session_* values come from
     * SessionManager in onCreateView.
     */
    String userid,session_userid,session_email,session_mobileno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_view_matched_profiledetails, container, false);

        // The arguments must carry a "userid" string, set by whoever created this fragment.
        Bundle bundle = this.getArguments();
        String data = bundle.getString("userid");
        // Keeps only the text before the first dash and lowercases it: "M105-abc" gives "m105".
        // Text with no dash is used whole.
        String[] parts = data.split("-");

        userid = parts[0].toLowerCase();
        Toast.makeText(getActivity(),"Loading Details of MemberID-"+ userid,Toast.LENGTH_LONG).show();

        sessionManager = new SessionManager(getActivity().getApplicationContext());
        // Called before the stored user details are read.
        sessionManager.checkLogin();

        HashMap<String,String> user = sessionManager.getUserDetails();
        session_userid = user.get("userid");
        session_email = user.get("email");
        session_mobileno = user.get("mobile");

        btnback = (Button)rootView.findViewById(R.id.btn_back_paidprofiles);
        btnback.setOnClickListener(this);

        txtfullname= (EditText)rootView.findViewById(R.id.input_view_matchedfullname);
        txtmobileno= (EditText)rootView.findViewById(R.id.input_view_matchedMobileNo);
        txtemailid=(EditText)rootView.findViewById(R.id.input_view_matchedEmailid);
        txtaddress=(EditText)rootView.findViewById(R.id.input_view_matchedAddress);
        txtbirthdate = (EditText)rootView.findViewById(R.id.input_view_matchedbirthdate);
        txtbirthplace = (EditText)rootView.findViewById(R.id.input_view_matchedbirthplace);
        txtgender = (EditText)rootView.findViewById(R.id.input_view_matchedgender);
        txthighest_education = (EditText)rootView.findViewById(R.id.input_view_matchedhighest_education);
        txtachievement = (EditText)rootView.findViewById(R.id.input_view_matchedachievement);
        txtcastname = (EditText)rootView.findViewById(R.id.input_view_matchedcastname);
        txtsubcast = (EditText)rootView.findViewById(R.id.input_view_matchedsubcast);
        txtwork_experience = (EditText)rootView.findViewById(R.id.input_view_matchedwork_experience);
        txtjob_type = (EditText)rootView.findViewById(R.id.input_view_matchedjob_type);
        txtcurrent_company = (EditText)rootView.findViewById(R.id.input_view_matchedcurrent_company);
        txtcurrent_salary = (EditText)rootView.findViewById(R.id.input_view_matchedcurrent_salary);

        // Hides the cursor on twelve of the fields; the mobile, email and address fields keep
        // theirs.
        txtfullname.setCursorVisible(false);
        txtbirthdate.setCursorVisible(false);
        txtbirthplace.setCursorVisible(false);
        txtgender.setCursorVisible(false);
        txthighest_education.setCursorVisible(false);
        txtachievement.setCursorVisible(false);
        txtcastname.setCursorVisible(false);
        txtsubcast.setCursorVisible(false);
        txtwork_experience.setCursorVisible(false);
        txtjob_type.setCursorVisible(false);
        txtcurrent_company.setCursorVisible(false);
        txtcurrent_salary.setCursorVisible(false);

        // Runs after every view is bound, because the task writes into them; a new load starts
        // each time the view is created.
        new GetMemberDetails().execute();
        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        if(v == btnback)
        {
            // A new PaidProfiles instance replaces this fragment in content_dashboard. getTag on a
            // fragment not yet added returns null, so no tag is set, and the transaction is not
            // put on the back stack.
            PaidProfiles myfragement = new PaidProfiles();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_dashboard,myfragement,myfragement.getTag());
            fragmentTransaction.commit();
        }
    }

    /**
     * As an inner class it reads userid and writes the fragment's views and pDialog directly.
     */
    class GetMemberDetails extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before the request; setCancelable lets the user close the
            // dialog with Back, which does not stop the task.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading profile. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected String doInBackground(String... args)
        {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userid",userid));
            // Blocking network call, made on the worker thread.
            JSONObject json = jsonParser.makeHttpRequest(url_matched_profile, "GET", params);
            // Views may only be changed on the UI thread, so parsing and display are posted there,
            // and doInBackground returns null without waiting. AsyncTask delivers onPostExecute
            // through the main thread's queue after this post, so the fields are filled before the
            // dialog is dismissed.
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Log.d("Single Product Details", json.toString());

                        // Any success value other than 1 leaves the fields empty and shows no
                        // message.
                        if(json.getInt(TAG_SUCCESS) == 1)
                        {
                            // json success, read the first product entry
                            JSONArray pdt = json.getJSONArray(TAG_PRODUCT);
                            // Only index 0 is read and later entries are ignored; an empty array
                            // throws JSONException and leads to the failure Toast.
                            JSONObject product = pdt.getJSONObject(0);

                            // getString throws on a missing key. Fields set before that key stay
                            // filled, the rest stay blank, and the failure Toast appears.
                            txtbirthdate.setText(product.getString("birthdate"));
                            txtfullname.setText(product.getString("fullname"));
                            txtaddress.setText(product.getString("address"));
                            txtemailid.setText(product.getString("emailid"));
                            txtmobileno.setText(product.getString("mobileno"));
                            txtbirthplace.setText(product.getString("birthplace"));
                            txtgender.setText(product.getString("gender"));
                            txthighest_education.setText(product.getString("highest_education"));
                            txtachievement.setText(product.getString("achievement"));
                            txtcastname.setText(product.getString("castname"));
                            txtsubcast.setText(product.getString("subcast"));
                            txtwork_experience.setText(product.getString("work_experience"));
                            txtjob_type.setText(product.getString("job_type"));
                            txtcurrent_company.setText(product.getString("current_company"));
                            txtcurrent_salary.setText(product.getString("current_salary"));
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"Loading profile failed. Please try again!",Toast.LENGTH_LONG).show();
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String file_url)
        {
            // Closes the dialog opened in onPreExecute; the argument is always null because
            // doInBackground returns null.
            pDialog.dismiss();
        }
    }

}
