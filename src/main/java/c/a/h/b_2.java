package c.a.h;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A promo popup to show over an activity.
 */
public class b_2 {
    /** The settings. */
    public final c_2 a;
    /** The activity. */
    public final AppCompatActivity b;
    /** Hears whether the popup showed and what was chosen; may be null. */
    public final a_2 c;

    public interface a_2 {
        void a(boolean result);
    }

    /** extra: MainActivity passes null; nothing reads it. */
    public b_2(AppCompatActivity activity, c_2 config, a_2 callback, Object extra) {
        this.a = config;
        this.b = activity;
        this.c = callback;
    }
}
