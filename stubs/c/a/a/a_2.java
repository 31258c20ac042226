package c.a.a;

import android.app.Activity;

/**
 * Stand-in for the ad network's delayed interstitial: there is no fill, so the callback hears
 * false.
 */
public class a_2 implements Runnable {
    public final String idKey;
    public final Activity activity;
    public final b_2 callback;

    public a_2(String idKey, Activity activity, b_2 callback) {
        this.idKey = idKey;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a(false);
    }
}
