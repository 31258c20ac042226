/*
 * Wraps a single-thread executor, so queued file jobs run one at a time in the order they were
 * submitted.
 */
package app.sticker.export.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the sticker jobs' file work, one after another, on one background thread.
 */
public class StickerLoader {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
