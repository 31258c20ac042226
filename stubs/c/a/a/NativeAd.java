package c.a.a;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's native ad: like a network with no fill, it loads no ad and leaves
 * its container empty.
 */
public class NativeAd {
    public enum AdSize {
        NATIVE_BANNER_XS
    }

    /** The container the ad would fill. */
    public final LinearLayout container;
    public AdSize size;

    public NativeAd(Activity activity, LinearLayout container, String enabledKey) {
        this.container = container;
    }

    public void setSize(AdSize size) {
        this.size = size;
    }

    /** Loads the ad whose unit id is under idKey: no fill. */
    public void load(String idKey) {
    }
}
