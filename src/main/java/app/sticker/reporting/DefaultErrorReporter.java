/*
 * An ErrorReporter that adds nothing to the empty interface.
 */
package app.sticker.reporting;

public class DefaultErrorReporter implements ErrorReporter {
}
