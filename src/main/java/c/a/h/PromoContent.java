/*
 * Copies the popup's text, url and enabled flag out of a PromoConfig at construction. Later
 * changes to the config do not reach a copy that already exists.
 */
package c.a.h;

/**
 * What the popup shows, taken from its settings.
 */
public class PromoContent {
    public final boolean enabled;
    public final String title;
    public final String message;
    public final String yesText;
    public final String noText;
    /** The url that yes opens. */
    public final String url;

    public PromoContent(PromoConfig config) {
        enabled = config.enabled;
        title = config.title;
        message = config.message;
        yesText = config.yesText;
        noText = config.noText;
        url = config.url;
    }
}
