/*
 * Drives the app's screens under Robolectric and checks what each step starts, stores or shows.
 * The first test follows the splash to the tutorial and on to the main screen. The select helper
 * and the drawer test open the main screen's drawer, pick items and read the intents they start.
 * The settings test flips the easy-access switch and checks the stored preference and the posted
 * notifications. The popupAfter helper and the popup test write the "remote_config" preferences,
 * build the main screen, advance the main looper's clock and look for the promo dialog.
 */
package com.peltetia.secondnumberapps.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Switch;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.bridetor.barcode.activities.BarcodeReaderActivity;
import com.bridetor.compass.activities.CompassActivity;
import com.bridetor.wastickers.activities.WAStickersActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.peltetia.secondnumberapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Robolectric's application for the running test, so each test starts with fresh
     * SharedPreferences and package manager. Within one test, values written here are what every
     * activity built later sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splashGoesThroughTheTutorialToTheMainScreen() {
        // setup() takes the activity through create, start, resume and visible. By the time it
        // returns, the splash must already have started the next screen and finished itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes and returns the oldest recorded start, so a second call
        // gives the next start or null; select relies on this.
        Intent tutorial = shadowOf(splash).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        // The tutorial is built with the splash's own intent, so it gets whatever extras the
        // splash put on it.
        TutorialActivity tutorialActivity = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        tutorialActivity.findViewById(R.id.tutorial_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorialActivity).getNextStartedActivity().getComponent().getClassName());

        // The main screen is built fresh, without the tutorial's intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_compass), tabs.getTabAt(2).getText().toString());
        // Seven entries, as many as the ids the drawer test selects.
        assertEquals(7, main.navigationView.getMenu().size());
    }

    /** Picks a drawer item on a new main screen: the drawer closes and the item's intent starts. */
    private Intent select(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so it is open at once. The listener is added only
        // afterwards, so the opening records no state change.
        drawer.openDrawer(GravityCompat.START, false);
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals.
        final boolean[] closing = {false};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // Each state change overwrites the flag. It stays true only if the last change was
                // SETTLING, which here, with the drawer open, means an animated close has begun.
                closing[0] = newState == DrawerLayout.STATE_SETTLING;
            }
        });
        // Runs the same selection path as a tap on the item.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        assertTrue(closing[0]);
        // The first start after the selection is the item's own screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        // The ad manager after each item starts nothing more and keeps the screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        return started;
    }

    @Test
    public void drawerItemsStartTheirScreensAndCloseTheDrawer() {
        // Parallel arrays: the item at index i must start the screen at index i.
        int[] items = {R.id.tutorial, R.id.compass, R.id.barcode, R.id.wa_stickers, R.id.action_settings};
        Class<?>[] screens = {TutorialActivity.class, CompassActivity.class, BarcodeReaderActivity.class, WAStickersActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), select(items[i]).getComponent().getClassName());
        }

        Intent share = select(R.id.share_store);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT. Its text must end with the
        // store listing path for this app's package.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));

        // With nothing registered, rate_app starts the market: URI as it is.
        assertEquals("market://details?id=" + context.getPackageName(), select(R.id.rate_app).getDataString());
        // With no store app, the store's web page opens instead.
        String web = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        // A browser entry that will resolve only the web URL below.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here Robolectric throws ActivityNotFoundException when a started intent has no
        // resolving activity. The market: URI now fails, and the screen must start the web URL,
        // which resolves to the browser entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, select(R.id.rate_app).getDataString());
    }

    @Test
    public void settingsSwitchStoresTheEasyAccessNotification() {
        Switch easyAccess = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.easyNotification);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Nothing is stored yet, so the switch starts checked.
        assertTrue(easyAccess.isChecked());

        easyAccess.performClick();
        // The read default is true, so this assertion holds only if false was actually written.
        assertFalse(context.getSharedPreferences("notif_helper_prefs", Context.MODE_PRIVATE).getBoolean("easy_access", true));
        // Turning the switch off leaves no notification posted.
        assertEquals(0, shadowOf(notifications).size());
        // A new settings screen reads the stored false and shows the switch unchecked.
        assertFalse(((Switch) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.easyNotification)).isChecked());

        easyAccess.performClick();
        // Here the read default is false, so this holds only if true was stored.
        assertTrue(context.getSharedPreferences("notif_helper_prefs", Context.MODE_PRIVATE).getBoolean("easy_access", false));
        // Turning the switch on posts exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
    }

    private DialogFragment popupAfter(long millis, String title, boolean threeSeconds) {
        // All five keys are written on every call, so values from an earlier call in the same test
        // never carry over. commit() writes synchronously before the screen is built.
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putBoolean("userad_enable", true).putBoolean("main_3sec_admob_enabled", threeSeconds)
                .putString("userad_title", title).putString("userad_message", "Try our app")
                .putString("userad_yes", "Open").putString("userad_no", "Later").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by millis and runs every task due by then. A popup
        // posted with a longer delay has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Returns null if no fragment with this tag was added, that is, no popup shown.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("popup_ad");
    }

    @Test
    public void promoPopupShowsWhenItsTextsAreSet() {
        // Without the three-second flag, the popup is not up at 400 ms but is by 500 ms. With an
        // empty title, it never shows even by 1000 ms.
        assertNull(popupAfter(400, "New app", false));
        assertTrue(popupAfter(500, "New app", false).getDialog().isShowing());
        assertNull(popupAfter(1000, "", false));
        // With main_3sec_admob_enabled, it shows 3000 ms later: absent at 3400 ms, showing by 3500
        // ms.
        assertNull(popupAfter(3400, "New app", true));
        assertTrue(popupAfter(3500, "New app", true).getDialog().isShowing());
    }
}
