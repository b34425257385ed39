/*
 * Keeps a private SharedPreferences file holding a signed-in flag and four strings about the
 * member. createLoginSession writes them all in one edit. isLoggedIn and checkLogin read the flag,
 * and getUserDetails copies the strings into a new map on each call.
 */
package com.altevel.prasad.mymarriage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the signed-in member in SharedPreferences: who they are, and whether anyone is signed in.
 */
public class SessionManager {

    /**
     * Every instance opens this same file by name, so a session written through one instance is
     * seen by all of them.
     */
    private static final String PREF_NAME = "MyMarriageSession";
    private static final String KEY_IS_LOGIN = "IsLoggedIn";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_USERID = "userid";
    private static final String KEY_MOBILE = "mobile";

    private final Context context;
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email, String userid, String mobile) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after it sees the new values.
        pref.edit()
                .putBoolean(KEY_IS_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_USERID, userid)
                .putString(KEY_MOBILE, mobile)
                .apply();
    }

    public boolean isLoggedIn() {
        // False when nothing has been stored yet.
        return pref.getBoolean(KEY_IS_LOGIN, false);
    }

    /** Sends a user who is not signed in to LoginActivity. */
    public void checkLogin() {
        if (!isLoggedIn()) {
            Intent i = new Intent(context, LoginActivity.class);
            // The context may be the application rather than an Activity, and starting an activity
            // from such a context needs NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Keys never written appear in the map with null values; they are not left out.
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        return user;
    }
}
