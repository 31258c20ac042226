package c.a.a;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner: like a network with no fill, it loads no ad and leaves
 * its container empty.
 */
public class BannerAd {
    /** The container the banner would fill. */
    public final LinearLayout container;

    public BannerAd(Activity activity, LinearLayout container, String enabledKey) {
        this.container = container;
    }

    /** Loads the banner whose unit id is under idKey: no fill. */
    public void load(String idKey) {
    }
}
