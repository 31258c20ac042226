package c.a.a;

/**
 * Stand-in for the ad network's interstitial slot; it never loads an ad.
 */
public class InterstitialSlot {
    /** The remote-config key that enables the slot. */
    public final String enabledKey;
    /** The slot's index in its manager. */
    public int index;
    public c.a.e.AdManager manager;
    /** The remote-config key of the slot's unit id. */
    public String idKey;

    public InterstitialSlot(String enabledKey) {
        this.enabledKey = enabledKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }
}
