package c.a.a;

import android.app.Activity;

/**
 * Stand-in for the ad network's delayed interstitial: there is no fill, so the callback hears
 * false.
 */
public class DelayedInterstitial implements Runnable {
    public final String idKey;
    public final Activity activity;
    public final AdCallback callback;

    public DelayedInterstitial(String idKey, Activity activity, AdCallback callback) {
        this.idKey = idKey;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(false);
    }
}
