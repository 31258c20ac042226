package c.a.h;

/**
 * What the popup shows, taken from its settings.
 */
public class d_2 {
    /** Enabled. */
    public final boolean a;
    /** Title. */
    public final String b;
    /** Message. */
    public final String c_4;
    /** Yes and no texts. */
    public final String d;
    public final String e;
    /** The url that yes opens. */
    public final String f;

    public d_2(c_2 config) {
        a = config.a;
        b = config.b;
        c_4 = config.c;
        d = config.d;
        e = config.e;
        f = config.f;
    }
}
