package c.a.a;

/**
 * Stand-in for the ad network's load callback: hears whether an ad loaded.
 */
public interface b_2 {
    void a(boolean isLoaded);
}
