/*
 * Downloads every sticker of a pack into a folder named after the pack inside the export
 * directory, using one background SaveTask per sticker. run() creates the folder, then gives each
 * task a numbered target PNG file and a CountdownLatch sized to the sticker count. Each task
 * passes a DownloadCallback to StickerFiles.download. The callback copies the downloaded file to
 * the target and counts down the latch, whose listener shows the completion toast.
 */
package sticker.export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import shared.util.StickerFiles;

import app.sticker.export.model.StickerPack;
import app.sticker.export.model.StickerInfo;

import app.sticker.export.download.CountdownLatch;

import java.io.File;

public class StickerPackSaver implements Runnable {
    public final Activity activity;
    public final StickerPack pack;

    public StickerPackSaver(StickerPackAdapter.Host host, Activity context, StickerPack item) {
        this.activity = context;
        this.pack = item;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void run() {
        // Nothing starts when StickerFiles.isActivityGone(activity) is true. The completion toast checks again because
        // tasks finish later.
        if (StickerFiles.isActivityGone(activity)) return;

        Toast.makeText(activity, "Downloading: " + pack.name, Toast.LENGTH_LONG).show();
        File dir = new File(StickerFiles.getExportDir(activity) + "/" + pack.name);
        dir.mkdirs();
        CountdownLatch.Listener listener = new CountdownLatch.Listener() {
            @Override
            public void onComplete() {
                if (StickerFiles.isActivityGone(activity)) return;
                Toast.makeText(activity, "Downloaded to gallery: " + pack.name, Toast.LENGTH_LONG).show();
            }
        };
        // The count equals the number of stickers, which matches one count-down per successful
        // copy in DownloadCallback.
        CountdownLatch latch = new CountdownLatch(pack.stickers.size(), listener);
        int index = 0;
        for (final StickerInfo sticker : pack.stickers) {
            index = index + 1;
            // Numbering starts at 1 because index is raised before use: a pack "Cats" with two
            // stickers gives Cats_1.png and Cats_2.png.
            final File target = new File(dir.getAbsolutePath() + "/" + pack.name + "_" + index + ".png");
            if (target.exists()) target.delete();
            SaveTask task = new SaveTask(this, sticker, target, latch);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Downloads one sticker image of the pack in the background.
     */
    static class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * DownloadCallback reads these fields: saver for the activity, target for the copy, and
         * latch for the count-down that all tasks of one run share.
         */
        final StickerPackSaver saver;
        final StickerInfo sticker;
        final File target;
        final CountdownLatch latch;

        SaveTask(StickerPackSaver saver, StickerInfo sticker, File target, CountdownLatch latch) {
            this.saver = saver;
            this.sticker = sticker;
            this.target = target;
            this.latch = latch;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Returns null right after the call. The copy to target happens in the callback's
            // onDownloaded.
            StickerFiles.download(saver.activity, sticker.url, new DownloadCallback(this));
            return null;
        }
    }
}
