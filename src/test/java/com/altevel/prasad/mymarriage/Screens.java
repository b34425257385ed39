package com.altevel.prasad.mymarriage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.widget.EditText;
import android.widget.TextView;

import appconnect.AppConnectServer;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: the appconnect stand-in, AsyncTasks run on a thread of their own, a request made on the
 * main thread failing as Android fails it, and a person's actions on a screen.
 */
final class Screens {

    private static final AtomicInteger members = new AtomicInteger();

    static void setUp() throws Exception {
        AppConnectServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Screens::inBackground);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    throw new NetworkOnMainThreadException();
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Runs the task on a thread of its own and waits for it; what it posts to the main thread waits for idle(). */
    static void inBackground(Runnable task) {
        Thread worker = new Thread(task);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Asserts that the screen started the given activity, and opens it with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a member with the stand-in as the last sign-up step does, and returns its e-mail id. */
    static String register(String fullname) {
        String email = "member" + members.incrementAndGet() + "." + System.nanoTime() + "@mail.example";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String[][] fields = {{"fullname", fullname}, {"dob", "12-05-1994"}, {"gender", "Female"}, {"emailid", email},
                {"mobileno", "98" + String.format("%08d", members.get())}, {"pwd", "secret1"}, {"birthplace", "Pune"},
                {"address", "7 Lake Road, Pune"}, {"cast", "Jain"}, {"subcast", "Digambar"}, {"HighestEducation", "MBA"},
                {"Achievement", "Gold medal"}, {"WorkInfo", "6 years"}, {"jobtype", "Full Time Employee"},
                {"CurrentCompany", "Acme"}, {"YearlyIncome", "900000"}};
        for (String[] field : fields) {
            params.add(new BasicNameValuePair(field[0], field[1]));
        }
        inBackground(() -> new JSONParser().makeHttpRequest("https://registry.example/appconnect/register_member.php",
                "POST", params));
        return email;
    }

    /** Signs in through LoginActivity and returns the DashboardActivity that it opens. */
    static DashboardActivity signIn(String email) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.input_login_email, email);
        type(login, R.id.input_login_password, "secret1");
        click(login, R.id.btn_login_signup);
        return next(login, DashboardActivity.class);
    }
}
