/*
 * Starts the app under Robolectric the way a launcher tap would and captures its first screen.
 * AppConnectServer is started before anything else. The package manager then resolves this
 * package's MAIN/LAUNCHER activity, and Robolectric builds that class with the same intent. The
 * laid-out decor view is walked by printTexts and then drawn into a bitmap that is saved as a PNG.
 */
package com.altevel.prasad.mymarriage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appconnect.AppConnectServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, under Robolectric: the appconnect stand-in, then the launcher
 * activity of the manifest. Prints the texts on its screen and writes the screen to
 * target/start-screen.png. Run with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppConnectServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // resolveActivity returns null when nothing matches, and launcher.activityInfo then
        // throws. asSubclass throws ClassCastException if the manifest names a class that is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the views have a size
        // before they are measured and drawn below.
        Activity screen = Robolectric.buildActivity(type, launch).setup().get();

        View root = screen.getWindow().getDecorView();
        System.out.println("Started " + type.getSimpleName() + ", titled \"" + screen.getTitle() + "\"");
        printTexts(root);
        // If the decor view had a zero width or height, createBitmap would throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, so target/ must already exist
        // or FileNotFoundException is thrown.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    /**
     * Walks depth-first in child order. A view that is not shown is skipped, but its children are
     * still visited, and their isShown is false too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
