/*
 * Two callbacks that place ads into a screen's top and bottom containers.
 */
package lib.admanager;

import android.app.Activity;
import android.view.View;

/**
 * Ads that a library caller hands to a screen's config; the screen gives them its top and bottom
 * containers.
 */
public interface ScreenAds {
    void showTop(Activity activity, View container);

    void showBottom(Activity activity, View container);
}
