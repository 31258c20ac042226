/*
 * Walks the app's start screens in Robolectric, beginning with the splash activity. For each
 * screen it prints and draws it, opens and draws its drawer if there is one, clicks the tutorial
 * button if present, then builds whatever activity that screen started next. The walk stops when a
 * screen starts no activity. Native graphics mode makes the drawn PNGs hold real pixels.
 */
package com.peltetia.secondnumberapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peltetia.secondnumberapps.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: from the splash, through the tutorial's button, to the main screen. Prints each
 * screen and draws it to target/start-N-NAME.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 1; activity != null; n++) {
            System.out.println("Screen " + n + ": " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            String name = "target/start-" + n + "-" + activity.getClass().getSimpleName();
            draw(activity, name + ".png");
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            if (drawer != null) {
                // Opened without animation, so the drawing right after shows it fully open.
                drawer.openDrawer(GravityCompat.START, false);
                draw(activity, name + "-drawer.png");
            }
            View button = activity.findViewById(R.id.tutorial_button);
            if (button != null) {
                // The click may start the next screen, and that start is read just below.
                button.performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next screen is built from the recorded intent's target class with that same
            // intent, so it gets the same extras.
            activity = next == null ? null : Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void draw(Activity activity, String file) throws Exception {
        // Pending main-thread work such as layout runs first, so the drawing shows the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
