package c.a.e;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad manager of a screen's interstitial slots. No slot loads; when asked to
 * show one, it goes on at once to its next screen n, if one is set, and closes its activity.
 */
public class a_2 {
    /** The slots' unit id keys. */
    public final List<String> c_4 = new ArrayList<>();
    /** Per slot: loaded, shown, failed. */
    public final List<Boolean> a = new ArrayList<>();
    public final List<Boolean> b_4 = new ArrayList<>();
    public final List<Boolean> d = new ArrayList<>();
    /** The slots. */
    public final List<c.a.a.c_2> e = new ArrayList<>();
    /** The activity that the manager serves. */
    public final Activity k;
    /** The screen to go on to after an ad. */
    public Intent n;

    public a_2(Activity activity) {
        this.k = activity;
    }

    /** Loads the slots: none fills, so the callback, when given, hears false. */
    public void a(c.a.a.b_2 callback, Runnable onClosed, boolean debuggable) {
        if (callback != null) {
            callback.a(false);
        }
    }

    /** Shows a loaded ad: there is none, so it goes on to n at once. */
    public void b(boolean afterMenu) {
        if (n != null) {
            k.startActivity(n);
            k.finish();
        }
    }
}
