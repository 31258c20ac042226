package app.sticker.reporting;

/** Where the sticker loader reports its errors. */
public interface ErrorReporter {
}
