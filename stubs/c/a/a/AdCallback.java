package c.a.a;

/**
 * Stand-in for the ad network's load callback: hears whether an ad loaded.
 */
public interface AdCallback {
    void onResult(boolean isLoaded);
}
