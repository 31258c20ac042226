/*
 * Builds a sticker-pack model from the host's item and downloads the pack's tray image and every
 * sticker image to pack files, working off the UI thread. run() copies the item's id, name, tray
 * URL and sticker URLs into a new StickerPack. It then queues one StickerDownloadTask per file,
 * and all of them share a CountdownLatch sized to the file count. The latch is given a
 * PackExportTask, which carries the listener that dismisses the dialog and hides the host's
 * progress view.
 */
package sticker.export;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import shared.util.StickerFiles;

import app.sticker.export.download.CountdownLatch;
import app.sticker.export.download.PackExportTask;
import app.sticker.export.download.StickerDownloadTask;

import com.bridetor.wastickers.R;
import com.bridetor.wastickers.model.Sticker;
import com.bridetor.wastickers.model.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackExporter extends Thread {
    public final StickerPackAdapter.Host host;
    public final AlertDialog dialog;

    public StickerPackExporter(StickerPackAdapter.Host host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Activity activity = host.activity;
        app.sticker.export.model.StickerPack item = host.item;
        // The tray image name comes from the item name with spaces replaced by underscores, so
        // "Cute Cats" becomes "Cute_Cats.png".
        String image = item.name.replace(" ", "_") + ".png";
        String appName = activity.getString(R.string.app_name);
        final StickerPack pack = new StickerPack(item.id, item.name, appName, image,
                activity.getPackageName());

        ArrayList<Sticker> stickerList = new ArrayList<>();
        for (int j = 0; j < item.stickers.size(); j++) {
            String url = item.stickers.get(j).url;
            // The local file name is derived from the sticker's URL plus a .webp suffix, and the
            // URL is kept on the sticker for the download step.
            String name = StickerFiles.sanitize(url) + ".webp";
            Sticker sticker = new Sticker(name, new ArrayList<String>());
            sticker.url = url;
            stickerList.add(sticker);
        }

        pack.trayImageUrl = item.trayImageUrl;
        pack.stickers = stickerList;

        // Reset before summing so pack.totalSize holds only the total of this sticker list.
        pack.totalSize = 0;
        for (Sticker s : stickerList)
            pack.totalSize += s.size;

        // Returns before any download when StickerFiles.isActivityGone(host.activity) is true, which leaves the dialog
        // and progress view as they are.
        if (StickerFiles.isActivityGone(host.activity)) return;

        CountdownLatch.Listener listener = new CountdownLatch.Listener() {
            @Override
            public void onComplete() {
                // onComplete can run off the UI thread, as at the empty-list return below, where
                // it runs on this exporter thread. For that reason the view changes are posted to
                // the UI thread.
                host.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        host.progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        List<Sticker> stickers = pack.stickers;
        // An item without stickers ends here, closing the dialog and the progress view.
        if (stickers == null || stickers.size() == 0) {
            Log.e("WAStickerHelper", "null sticker list ");
            listener.onComplete();
            return;
        }

        // The listener reaches the latch only through this task, which the latch below receives in
        // the listener's place.
        PackExportTask task = new PackExportTask(activity, pack, listener);

        // tray image first, then every sticker image
        ArrayList<File> files = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<Boolean> isTray = new ArrayList<>();
        // Index 0 is the tray image and sticker i sits at index i + 1, so urls, files and isTray
        // have to be filled in the same order.
        urls.add(pack.trayImageUrl);
        files.add(StickerFiles.getPackImageFile(activity, pack.identifier, true, pack.trayImageFile));
        isTray.add(true);
        for (int i = 0; i < stickers.size(); i++) {
            Sticker s = stickers.get(i);
            urls.add(s.url);
            files.add(StickerFiles.getPackImageFile(activity, pack.identifier, false, s.imageFileName));
            isTray.add(false);
        }

        // The latch gets one count per file. For 3 stickers, urls and files hold 4 entries and the
        // latch starts at 4.
        CountdownLatch latch = new CountdownLatch(files.size(), task);
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            File file = files.get(i);
            if (file.exists()) file.delete();
            Log.d("WAStickerHelper", i + " Start download: " + url);
            // Each task gets the shared latch and its own index. The thread pool executor lets the
            // downloads run concurrently instead of one after another.
            new StickerDownloadTask(activity, url, file, latch, i).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
