package c.a.e;

import android.app.Activity;

/**
 * Stand-in for the ad manager's builder.
 */
public class b_2 {
    public final a_2 manager;

    public b_2(Activity activity) {
        manager = new a_2(activity);
    }

    public void a(i settings) {
    }

    /** The stand-in manager loads no slot, so it keeps none. */
    public void a(c.a.a.c_2 slot) {
    }

    public a_2 a() {
        return manager;
    }
}
