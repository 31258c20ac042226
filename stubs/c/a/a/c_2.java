package c.a.a;

/**
 * Stand-in for the ad network's interstitial slot; it never loads an ad.
 */
public class c_2 {
    /** The remote-config key that enables the slot. */
    public final String enabledKey;
    /** The slot's index in its manager. */
    public int a;
    /** Its manager. */
    public c.a.e.a_2 b;
    /** The remote-config key of the slot's unit id. */
    public String c_4;

    public c_2(String enabledKey) {
        this.enabledKey = enabledKey;
    }

    public void d(String idKey) {
        this.c_4 = idKey;
    }
}
