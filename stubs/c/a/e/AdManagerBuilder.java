package c.a.e;

import android.app.Activity;

/**
 * Stand-in for the ad manager's builder.
 */
public class AdManagerBuilder {
    public final AdManager manager;

    public AdManagerBuilder(Activity activity) {
        manager = new AdManager(activity);
    }

    public void setSettings(AdManagerSettings settings) {
    }

    /** The stand-in manager loads no slot, so it keeps none. */
    public void addSlot(c.a.a.InterstitialSlot slot) {
    }

    public AdManager build() {
        return manager;
    }
}
