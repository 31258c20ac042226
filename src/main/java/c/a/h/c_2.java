package c.a.h;

// The remote config; its package is obscured here by the field c.
import c.a.d.b_2;

/**
 * The promo popup's settings, each read from the remote config under its key.
 */
public class c_2 {
    /** Enabled. */
    public boolean a;
    /** Title, message, yes and no texts. */
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    /** The url that yes opens. */
    public String f = "";
    /** Image, video and logo urls. */
    public String g = "";
    public String h = "";
    public String i = "";

    /** The remote value of key, or current where the config has none; a debuggable build keeps current. */
    public boolean a(boolean debuggable, boolean current, String key) {
        return debuggable || !b_2.b().g.has(key) ? current : b_2.b().g.getBoolean(key);
    }

    public String a(boolean debuggable, String current, String key) {
        return debuggable || !b_2.b().g.has(key) ? current : b_2.b().g.getString(key);
    }
}
