/*
 * Loads the profile list for the signed-in member and shows each entry as a row; tapping a row
 * opens ViewMatchedProfiledetails in the dashboard's content area. onCreateView reads the userid
 * from SessionManager, attaches an empty adapter and starts GetPaidProfiles. That task shows a
 * progress dialog and sends a GET with the userid on a background thread. Each entry of the
 * product array becomes a "userid-fullname" string, and back on the main thread the dialog is
 * closed and the strings are added to the adapter. session_userid and adapter are shared with the
 * inner task, so both must be set before execute().
 */
package com.altevel.prasad.mymarriage;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the other members as "<userid>-<fullname>". A tap puts ViewMatchedProfiledetails into
 * content_dashboard with that text as its "userid" argument.
 */
public class PaidProfiles extends Fragment implements AdapterView.OnItemClickListener
{
    ListView listprofiles;
    ArrayAdapter<String> adapter;

    // Progress Dialog
    private ProgressDialog pDialog;
    /**
     * Used only from doInBackground, on the task's background thread.
     */
    JSONParser jsonParser = new JSONParser();

    // paid profiles url
    private static final String url_paid_profiles = "https://api.example/appconnect/getpaidprofiles.php";

    SessionManager sessionManager;

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    /**
     * Key of the array in the response; each object in it must hold userid and fullname strings.
     */
    private static final String TAG_PRODUCT = "product";

    /**
     * Null when nothing is stored; the request then carries userid as a name with no value.
     */
    String session_userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_paid_profiles, container, false);

        sessionManager = new SessionManager(getActivity().getApplicationContext());
        session_userid = sessionManager.getUserDetails().get("userid");

        // Starts empty, so the list shows nothing until onPostExecute adds rows. A new ArrayList
        // is passed because addAll must be able to grow it.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listprofiles = (ListView) rootView.findViewById(R.id.list_paid_profiles);
        listprofiles.setAdapter(adapter);
        listprofiles.setOnItemClickListener(this);

        new GetPaidProfiles().execute();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // Passes the whole row text, for example "12-Full Name", not the numeric id alone.
        bundle.putString("userid", adapter.getItem(position));
        ViewMatchedProfiledetails myfragement = new ViewMatchedProfiledetails();
        myfragement.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_dashboard, myfragement, myfragement.getTag());
        fragmentTransaction.commit();
    }

    class GetPaidProfiles extends AsyncTask<String, String, List<String>>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading profiles. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected List<String> doInBackground(String... args)
        {
            // Returned on every path, so onPostExecute always gets a list, which may be empty.
            List<String> profiles = new ArrayList<String>();
            try
            {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("userid", session_userid));
                // When the reply cannot be read, the result is an empty object, so getInt below
                // throws and the list stays empty.
                JSONObject json = jsonParser.makeHttpRequest(url_paid_profiles, "GET", params);

                Log.d("Paid Profiles", json.toString());

                // A success value other than 1 leaves the list empty with no message shown.
                if(json.getInt(TAG_SUCCESS) == 1)
                {
                    JSONArray pdt = json.getJSONArray(TAG_PRODUCT);
                    for (int i = 0; i < pdt.length(); i++)
                    {
                        JSONObject product = pdt.getJSONObject(i);
                        // If an entry lacks userid or fullname, the exception ends the loop, but
                        // the rows already added are still returned.
                        profiles.add(product.getString("userid") + "-" + product.getString("fullname"));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return profiles;
        }

        @Override
        protected void onPostExecute(List<String> profiles)
        {
            // Runs on the main thread, so the adapter may be changed here; addAll also notifies
            // the ListView.
            pDialog.dismiss();
            adapter.addAll(profiles);
        }
    }

}
