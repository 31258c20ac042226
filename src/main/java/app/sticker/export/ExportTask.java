/*
 * Exports one sticker into a per-pack folder under the export directory, then shares it when
 * asked. run checks that the activity is still alive, builds the pack folder and file path, and
 * gives up unless both resolve inside the export directory. It then creates the folder and removes
 * any old file. Download, copy, gallery insert and optional share happen later, in the download
 * callback queued through AsyncTask.execute.
 */
package app.sticker.export;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import sticker.export.StickerPackAdapter;
import app.sticker.export.download.FileCallback;
import shared.util.StickerFiles;

import java.io.File;
import java.io.IOException;

public final class ExportTask implements Runnable {
    public final StickerPackAdapter.StickerPackItem stickerItem;
    public final StickerPackLoader.ExportCallback callback;
    public final Activity activity;

    public ExportTask(Activity activity, StickerPackAdapter.StickerPackItem stickerItem, StickerPackLoader.ExportCallback callback) {
        this.activity = activity;
        this.stickerItem = stickerItem;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!StickerFiles.isActivityGone(activity)) {
            File exportDir = StickerFiles.getExportDir(activity);
            // The pack name is joined into the path as plain text, so a name holding ".." or
            // separators could point outside exportDir; the check below catches that.
            File packDir = new File(exportDir + "/" + stickerItem.name);
            if (!isWithin(exportDir, packDir)) {
                return;
            }

            // Only the file name uses the sanitized identifier; the download below still receives
            // the raw identifier.
            String safeId = StickerFiles.sanitize(stickerItem.identifier);
            // For example, name "cats" and sanitized id "a1" give exportDir/cats/cats_a1.png.
            File sticker = new File(packDir.getAbsolutePath() + "/" + stickerItem.name + "_" + safeId + ".png");
            if (!isWithin(exportDir, sticker)) {
                return;
            }
            packDir.mkdirs();
            // Removing the old file means each export writes a fresh copy rather than keeping
            // stale content.
            if (sticker.exists()) {
                sticker.delete();
            }

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    StickerFiles.download(activity, stickerItem.identifier, new FileCallback() {
                        @Override
                        public void onDownloaded(File file) {
                            try {
                                StickerFiles.copy(file, sticker);
                                // The activity can be closed while the download runs, so it is
                                // checked again before touching the gallery.
                                if (!StickerFiles.isActivityGone(activity)) {
                                    StickerFiles.addToGallery(activity, sticker);
                                }
                                if (callback != null) {
                                    // The only callback is the save task's fallback: share the exported file
                                    SaveImageClickListener.SaveBitmapTask.ExportCallbackImpl exportCallback = (SaveImageClickListener.SaveBitmapTask.ExportCallbackImpl) callback;
                                    Activity shareActivity = exportCallback.saveTask.listener.clickHandler.activity;
                                    if (!StickerFiles.isActivityGone(shareActivity)) {
                                        StickerFiles.share(shareActivity, sticker);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Could not save: " + stickerItem.name, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A separator is required
     * after the base, so "/x/export2/a.png" is not counted as inside "/x/export". Any IOException
     * returns false, so the caller stops.
     */
    private static boolean isWithin(File base, File child) {
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            return childPath.equals(basePath) || childPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
