/*
 * Each image gets its own AsyncTask. The fetch runs in the background, then onPostExecute counts
 * the shared latch down on the UI thread, where CountdownLatch expects its calls.
 */
package app.sticker.export.download;

import android.content.Context;
import android.os.AsyncTask;

import shared.util.StickerFiles;

import java.io.File;
import java.io.IOException;

/**
 * Fetches one image of a pack into its file, then counts the pack's latch down on the UI thread.
 */
public class StickerDownloadTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final String url;
    public final File file;
    public final CountdownLatch latch;
    public final int index;

    public StickerDownloadTask(Context context, String url, File file, CountdownLatch latch, int index) {
        this.context = context;
        this.url = url;
        this.file = file;
        this.latch = latch;
        this.index = index;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A failed fetch is only logged. The latch still counts down, so the pack completes either
        // way, with that image's file missing or partial.
        try {
            StickerFiles.fetch(url, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        latch.countDown();
    }
}
