/*
 * Static settings for the barcode screen, set by the app before that screen opens.
 */
package lib.admanager.barcode;

import lib.admanager.ScreenAds;

/**
 * What the app sets for the barcode screen. A zero colour keeps the layout's own.
 */
public class BarcodeReaderConfig {
    /**
     * Null until the app sets it.
     */
    public static BarcodeReaderConfig instance;

    public ScreenAds ads;
    public String title;
    /** A colour resource id. */
    public int backgroundColor;
}
