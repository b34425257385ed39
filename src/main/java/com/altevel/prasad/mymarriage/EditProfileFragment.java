/*
 * Shows the signed-in user's profile in twelve text fields and sends edits back to a server.
 * onCreateView reads the user id from SessionManager, binds the fields, then starts
 * GetMemberDetails, which fetches the profile with a GET request and fills the fields on the UI
 * thread. Pressing the update button starts UpdateDetails, which copies the field text when it is
 * constructed, POSTs it with the same user id, and reports the outcome in a toast. Both tasks
 * share the jsonParser instance, and each task assigns a new dialog to the shared pDialog field.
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

public class EditProfileFragment extends Fragment implements View.OnClickListener {

    Button btn_updateprofile;
    EditText txtfullname,txtbirthdate,txtbirthplace,txtgender,txthighest_education,txtachievement,txtcastname,txtsubcast,txtwork_experience, txtjob_type,txtcurrent_company,txtcurrent_salary;
    /**
     * The session values are copied from the session map once per view creation; session_userid is
     * the id that both the load and update requests send.
     */
    String userid,session_userid,session_email,session_mobileno;
    SessionManager sessionManager;
    /**
     * Shared by both inner tasks, and each task's onPreExecute replaces it, so it always refers to
     * the dialog created most recently.
     */
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    private static final String url_profile_update = "https://profile-service.example/appconnect/updateuserprofile.php";
    private static final String url_user_profile = "https://profile-service.example/appconnect/getuserprofile.php";
    /**
     * In a response, the integer under this key equals 1 on success. The array under the product
     * key holds the profile record as its first element.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCT = "product";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        userid = "2";
        sessionManager = new SessionManager(getActivity().getApplicationContext());
        sessionManager.checkLogin();

        // The keys read below must match the ones the session manager writes. A missing key yields
        // null from the map.
        HashMap<String, String> user = sessionManager.getUserDetails();

        session_userid = user.get("userid");
        session_email = user.get("email");
        session_mobileno = user.get("mobile");

        txtfullname = (EditText) rootView.findViewById(R.id.input_edit_fullname);
        txtbirthdate = (EditText) rootView.findViewById(R.id.input_edit_birthdate);
        txtbirthplace = (EditText) rootView.findViewById(R.id.input_edit_birthplace);
        txtgender = (EditText) rootView.findViewById(R.id.input_edit_gender);
        txthighest_education = (EditText) rootView.findViewById(R.id.input_edit_highest_education);
        txtachievement = (EditText) rootView.findViewById(R.id.input_edit_achievement);
        txtcastname = (EditText) rootView.findViewById(R.id.input_edit_castname);
        txtsubcast = (EditText) rootView.findViewById(R.id.input_edit_subcast);
        txtwork_experience = (EditText) rootView.findViewById(R.id.input_edit_work_experience);
        txtjob_type = (EditText) rootView.findViewById(R.id.input_edit_job_type);
        txtcurrent_company = (EditText) rootView.findViewById(R.id.input_edit_current_company);
        txtcurrent_salary = (EditText) rootView.findViewById(R.id.input_edit_current_salary);

        // The fetch starts only after all twelve fields are bound, because its UI callback writes
        // into them. A tap on update before the fetch finishes sends whatever the fields hold at
        // that moment, which may still be empty.
        new GetMemberDetails().execute();
        btn_updateprofile = (Button) rootView.findViewById(R.id.btn_profile_update);
        btn_updateprofile.setOnClickListener(this);



        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The update button is the only view registered with this listener, and it is matched by
        // identity.
        if (v == btn_updateprofile){
            // The empty-string argument is never read by doInBackground. The field text is
            // captured by the UpdateDetails constructor, which runs here on the UI thread.
            new UpdateDetails().execute("");
        }
    }

    /**
     * Loads the profile in three stages: onPreExecute shows a cancelable progress dialog,
     * doInBackground makes the request and posts the field updates to the UI thread, and
     * onPostExecute dismisses the dialog.
     */
    class GetMemberDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading profile details. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The only query parameter is the session user id, sent as "userid".
            params.add(new BasicNameValuePair("userid", session_userid.toString()));
            JSONObject json = jsonParser.makeHttpRequest(url_user_profile, "GET", params);
            // Views can only be changed on the UI thread, so parsing and setText are queued there.
            // onPostExecute is also queued on the UI thread, so the dialog may close before or
            // after the fields are filled.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        // check your log for json response
                        Log.d("Single Product Details", json.toString());
                        int success = json.getInt(TAG_SUCCESS);
                        // Any success value other than 1 leaves the fields unchanged and shows no
                        // message.
                        if (success == 1) {
                            JSONArray productObj = json.getJSONArray(TAG_PRODUCT); // JSON Array

                            // Only the first array element is used. For example,
                            // {"success":1,"product":[{"fullname":"A",...}]} fills the name field
                            // with "A". A missing key throws partway through, so the fields set
                            // before it keep their new values and the failure toast is shown.
                            JSONObject product = productObj.getJSONObject(0);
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
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This is also reached when the "success" key is missing or the product
                        // array is empty.
                        Toast.makeText(getActivity(),"Loading profile failed. Please try again!",Toast.LENGTH_LONG).show();
                    }
                }
            });
            return null;
        }

        /**
         * The dialog is dismissed whatever the outcome, since doInBackground always returns null
         * and reports results through the UI runnable.
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
        }
    }

    /**
     * Sends the edited profile as a POST and sets the flag updated, which onPostExecute turns into
     * a success or failure toast.
     */
    class UpdateDetails extends AsyncTask<String, String, String> {
        String fullname,birthdate,birthplace,gender,highest_education,achievement,castname,subcast,work_experience, job_type,current_company,current_salary;
        boolean updated;
        /**
         * Runs on the thread that creates the task, which is the UI thread in onClick. It takes a
         * snapshot of the text at tap time, so doInBackground works only on these strings.
         */
        public UpdateDetails() {
            this.fullname = txtfullname.getText().toString();
            this.birthdate = txtbirthdate.getText().toString();
            this.birthplace = txtbirthplace.getText().toString();
            this.gender = txtgender.getText().toString();
            this.highest_education = txthighest_education.getText().toString();
            this.achievement = txtachievement.getText().toString();
            this.castname = txtcastname.getText().toString();
            this.subcast = txtsubcast.getText().toString();
            this.work_experience = txtwork_experience.getText().toString();
            this.job_type = txtjob_type.getText().toString();
            this.current_company = txtcurrent_company.getText().toString();
            this.current_salary = txtcurrent_salary.getText().toString();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());

        }

        @Override
        protected String doInBackground(String... arg0) {

            int success;
            try {

                // Thirteen parameters are sent: the session user id plus the twelve fields, under
                // the same key names that the load response uses.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("userid", session_userid.toString()));
                params.add(new BasicNameValuePair("fullname", fullname));
                params.add(new BasicNameValuePair("birthdate", birthdate));
                params.add(new BasicNameValuePair("birthplace", birthplace));
                params.add(new BasicNameValuePair("gender", gender));
                params.add(new BasicNameValuePair("highest_education", highest_education));
                params.add(new BasicNameValuePair("achievement", achievement));
                params.add(new BasicNameValuePair("castname", castname));
                params.add(new BasicNameValuePair("subcast", subcast));
                params.add(new BasicNameValuePair("work_experience", work_experience));
                params.add(new BasicNameValuePair("job_type", job_type));
                params.add(new BasicNameValuePair("current_company", current_company));
                params.add(new BasicNameValuePair("current_salary", current_salary));

                JSONObject json = jsonParser.makeHttpRequest(url_profile_update, "POST", params);
                success = json.getInt(TAG_SUCCESS);
                // updated keeps its default of false unless the response carries success 1. A
                // JSONException also leaves it false.
                updated = success == 1;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            // For example, a response with success 0 leaves updated false and shows the failure
            // message.
            Toast.makeText(getActivity(),updated ? "Profile Updated Successfully" : "Profile Update Failed. Please try again!",Toast.LENGTH_LONG).show();

        }
    }

}
