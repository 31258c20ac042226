/*
 * Holds the promo popup's settings, with empty-string defaults. remoteValue lets a caller replace
 * each one with the remote config's value for a key.
 */
package c.a.h;

import c.a.d.RemoteConfig;

/**
 * The promo popup's settings, each read from the remote config under its key.
 */
public class PromoConfig {
    public boolean enabled;
    public String title = "";
    public String message = "";
    public String yesText = "";
    public String noText = "";
    /** The url that yes opens. */
    public String url = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public String logoUrl = "";

    /** The remote value of key, or current where the config has none; a debuggable build keeps current. */
    public boolean remoteValue(boolean debuggable, boolean current, String key) {
        // For example, with debuggable false and the key present as true, the result is true. With
        // the key absent, or in a debuggable build, current comes back unchanged.
        return debuggable || !RemoteConfig.getInstance().values.has(key) ? current : RemoteConfig.getInstance().values.getBoolean(key);
    }

    /**
     * The same rule holds for strings: a missing key or a debuggable build returns current.
     */
    public String remoteValue(boolean debuggable, String current, String key) {
        return debuggable || !RemoteConfig.getInstance().values.has(key) ? current : RemoteConfig.getInstance().values.getString(key);
    }
}
