/*
 * Counts a pack's downloads down to zero and fires the listener once, on the call that reaches
 * zero.
 */
package app.sticker.export.download;

/**
 * Counts a pack's downloads on the UI thread; the listener hears when the last one is in.
 */
public class CountdownLatch {
    public int remaining;
    public Listener listener;

    public interface Listener {
        void onComplete();
    }

    public CountdownLatch(int count, Listener listener) {
        this.remaining = count;
        this.listener = listener;
    }

    /** Counts one download in; the last one tells the listener. */
    public void countDown() {
        // Nothing here is synchronized, so every call must come on one thread. After zero the
        // count goes negative and the listener never fires again. For example, a count of 3 fires
        // on the third call only.
        remaining--;
        if (remaining == 0)
            listener.onComplete();
    }
}
