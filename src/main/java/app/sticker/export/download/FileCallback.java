/*
 * Takes the file that StickerFiles.download fetched, on the UI thread.
 */
package app.sticker.export.download;

import java.io.File;

public interface FileCallback {
    void onDownloaded(File file);
}
