package c.a.a;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's native ad: like a network with no fill, it loads no ad and leaves
 * its container empty.
 */
public class h {
    public enum a_2 {
        NATIVE_BANNER_XS
    }

    /** The container the ad would fill. */
    public final LinearLayout container;
    /** The ad's size. */
    public a_2 size;

    public h(Activity activity, LinearLayout container, String enabledKey) {
        this.container = container;
    }

    public void a(a_2 size) {
        this.size = size;
    }

    /** Loads the ad whose unit id is under idKey: no fill. */
    public void c(String idKey) {
    }
}
