/*
 * Loads and displays the signed-in user's own profile. onCreateView reads the user id from
 * SessionManager, binds twelve EditTexts and starts GetMemberDetails. The task sends that id as
 * "userid" in a GET request on a worker thread and posts the JSON back to the UI thread, where the
 * first entry of the "product" array fills the fields. A progress dialog stays up from
 * onPreExecute until onPostExecute dismisses it.
 */
package com.altevel.prasad.mymarriage;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ViewYourProfileFragment extends Fragment
{
    EditText txtfullname,txtbirthdate,txtbirthplace,txtgender,txthighest_education,txtachievement,txtcastname,txtsubcast;
    EditText txtwork_experience,txtjob_type,txtcurrent_company,txtcurrent_salary;

    // Progress Dialog
    private ProgressDialog pDialog;
    /**
     * Performs the request; the JSONObject returned by makeHttpRequest is read on the UI thread.
     */
    JSONParser jsonParser = new JSONParser();

    // user profile url
    private static final String url_user_profile = "https://api.example/appconnect/getuserprofile.php";

    SessionManager sessionManager;

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCT = "product";

    String userid,session_userid,session_email,session_mobileno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_view_your_profile, container, false);

        sessionManager = new SessionManager(getActivity().getApplicationContext());
        // Called before the stored user details are read.
        sessionManager.checkLogin();

        HashMap<String,String> user = sessionManager.getUserDetails();
        // This "userid" entry must be non-null, since doInBackground calls toString on it.
        session_userid = user.get("userid");
        session_email = user.get("email");
        session_mobileno = user.get("mobile");

        txtfullname= (EditText)rootView.findViewById(R.id.input_view_fullname);
        txtbirthdate = (EditText)rootView.findViewById(R.id.input_view_birthdate);
        txtbirthplace = (EditText)rootView.findViewById(R.id.input_view_birthplace);
        txtgender = (EditText)rootView.findViewById(R.id.input_view_gender);
        txthighest_education = (EditText)rootView.findViewById(R.id.input_view_highest_education);
        txtachievement = (EditText)rootView.findViewById(R.id.input_view_achievement);
        txtcastname = (EditText)rootView.findViewById(R.id.input_view_castname);
        txtsubcast = (EditText)rootView.findViewById(R.id.input_view_subcast);
        txtwork_experience = (EditText)rootView.findViewById(R.id.input_view_work_experience);
        txtjob_type = (EditText)rootView.findViewById(R.id.input_view_job_type);
        txtcurrent_company = (EditText)rootView.findViewById(R.id.input_view_current_company);
        txtcurrent_salary = (EditText)rootView.findViewById(R.id.input_view_current_salary);

        // Runs after all twelve views are bound, because the posted Runnable writes into each one.
        new GetMemberDetails().execute();
        return rootView;
    }

    class GetMemberDetails extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
            // The id comes from the session rather than from arguments, so this screen shows the
            // profile of the account stored in SessionManager.
            params.add(new BasicNameValuePair("userid",session_userid.toString()));
            JSONObject json = jsonParser.makeHttpRequest(url_user_profile, "GET", params);
            // View updates must run on the UI thread, so the work is posted there. The post is
            // queued ahead of onPostExecute, so the fields fill before the dialog closes.
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Log.d("Single Product Details", json.toString());

                        // A success value other than 1 leaves every field blank and shows no
                        // message.
                        if(json.getInt(TAG_SUCCESS) == 1)
                        {
                            // json success, read the first product entry
                            JSONArray pdt = json.getJSONArray(TAG_PRODUCT);
                            // Only the first entry is used; an empty array throws JSONException
                            // and shows the failure Toast.
                            JSONObject product = pdt.getJSONObject(0);

                            // A missing key throws partway through, leaving the earlier fields
                            // filled and the later ones blank.
                            txtbirthdate.setText(product.getString("birthdate"));
                            txtfullname.setText(product.getString("fullname"));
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
            // Closes the dialog from onPreExecute; file_url is always null here.
            pDialog.dismiss();
        }
    }

}
