/*
 * Binds a promo's config to the activity it shows over and an optional result callback.
 */
package c.a.h;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A promo popup to show over an activity.
 */
public class PromoPopup {
    /**
     * The config is kept as given, not copied, so later changes to it are seen through this field.
     */
    public final PromoConfig config;
    public final AppCompatActivity activity;
    /** Hears whether the popup showed and what was chosen; may be null. */
    public final Callback callback;

    public interface Callback {
        void onResult(boolean result);
    }

    /** extra: MainActivity passes null; nothing reads it. */
    public PromoPopup(AppCompatActivity activity, PromoConfig config, Callback callback, Object extra) {
        this.config = config;
        this.activity = activity;
        this.callback = callback;
    }
}
