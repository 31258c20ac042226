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

    public void a(c.a.a.c_2 slot) {
        slot.a = manager.c_4.size();
        slot.b = manager;
        manager.c_4.add(slot.c_4);
        manager.e.add(slot);
    }

    public a_2 a() {
        return manager;
    }
}
