package sticker.export;

import shared.util.StickerFiles;

import app.sticker.export.download.FileCallback;

import java.io.File;
import java.io.IOException;

/**
 * Copies a downloaded sticker to its target file, adds it to the gallery
 * and counts it down on the pack's latch.
 */
public class DownloadCallback implements FileCallback {
    public final StickerPackSaver.SaveTask task;

    public DownloadCallback(StickerPackSaver.SaveTask task) {
        this.task = task;
    }

    @Override
    public void onDownloaded(File file) {
        try {
            StickerFiles.copy(file, task.target);
            // Skipped when StickerFiles.isActivityGone is true, but the copy is still made.
            if (! StickerFiles.isActivityGone(task.saver.activity))
                StickerFiles.addToGallery(task.saver.activity, task.target);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is not counted, so the pack is not reported as downloaded.
            return;
        }
        task.latch.countDown();
    }
}
