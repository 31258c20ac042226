/*
 * Static settings for the compass screen, which the app sets through instance.
 */
package lib.admanager.compass;

import lib.admanager.ScreenAds;

/**
 * What the app sets for the compass screen. Zero colours and images keep the layout's own.
 */
public class CompassConfig {
    /**
     * Null until SecondNumberApplication sets it in onCreate.
     */
    public static CompassConfig instance;

    public ScreenAds ads;
    public String title;
    /** Colour resource ids. */
    public int backgroundColor;
    public int textColor;
    /** Drawable resource ids. */
    public int needleImage;
    public int backgroundImage;
    public int kabeImage;
    /** Looks up the phone's location by its IP to turn the needle towards the qibla. */
    public boolean ipLocation;
}
