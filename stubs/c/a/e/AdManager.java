package c.a.e;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad manager of a screen's interstitial slots. No slot loads; when asked to
 * show one, it goes on at once to its next screen, if one is set, and closes its activity.
 */
public class AdManager {
    /** The slots' unit id keys. */
    public final List<String> idKeys = new ArrayList<>();
    /** Per slot: loaded, shown, failed. */
    public final List<Boolean> loaded = new ArrayList<>();
    public final List<Boolean> shown = new ArrayList<>();
    public final List<Boolean> failed = new ArrayList<>();
    public final List<c.a.a.InterstitialSlot> slots = new ArrayList<>();
    /** The activity that the manager serves. */
    public final Activity activity;
    /** The screen to go on to after an ad. */
    public Intent nextScreen;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /** Loads the slots: none fills, so the callback, when given, hears false. */
    public void load(c.a.a.AdCallback callback, Runnable onClosed, boolean debuggable) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /** Shows a loaded ad: there is none, so it goes on to the next screen at once. */
    public void show(boolean afterMenu) {
        if (nextScreen != null) {
            activity.startActivity(nextScreen);
            activity.finish();
        }
    }
}
