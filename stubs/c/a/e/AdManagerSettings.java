package c.a.e;

/**
 * Stand-in for the ad manager's settings, which MainActivity passes with their defaults.
 */
public class AdManagerSettings {
}
