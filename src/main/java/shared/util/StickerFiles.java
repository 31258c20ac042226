/*
 * Static file helpers for the sticker and promo code. They decide where pack images and exports
 * go, and they fetch a url or copy a file through one stream copier. A file can then be scanned
 * into the gallery or shared through a FileProvider.
 */
package shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.sticker.export.download.FileCallback;

import com.bridetor.wastickers.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import retrofit2.Retrofit;

/**
 * Files of the sticker jobs: where they go, how they are fetched, copied, scanned and shared.
 */
public final class StickerFiles {
    /** The pack list's client, built on first use by StickerPackLoader. */
    public static Retrofit retrofit;

    public static boolean isActivityGone(Activity activity) {
        // A null activity counts as gone, so callers need no null check of their own.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The app's folder under the public Pictures folder. */
    public static File getExportDir(Activity activity) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
    }

    /** The file of a pack's tray or sticker image, in the pack's folder under the app's files. */
    public static File getPackImageFile(Context context, String packId, boolean isTray, String fileName) {
        // Each pack gets its own folder under files/stickers, named by the cleaned ID. mkdirs runs
        // on every call, but the returned file itself is not created.
        File dir = new File(context.getFilesDir(), "stickers/" + sanitize(packId));
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static String sanitize(String name) {
        // Keeps letters, decimal digits, dot, underscore and hyphen, and turns every other
        // character into an underscore. For example, my pack/1 becomes my_pack_1.
        return name.replaceAll("[^\\p{L}\\p{Nd}._-]", "_");
    }

    /**
     * Fetches url into the cache folder on the calling thread, then hands the file to the callback
     * on the activity's UI thread. Nothing is handed on when the fetch fails.
     */
    public static void download(Activity activity, String url, final FileCallback callback) {
        try {
            // The network read runs on the calling thread, so this must be called off the UI
            // thread, for example from StickerLoader.
            final File file = File.createTempFile("sticker", null, activity.getCacheDir());
            fetch(url, file);
            // Only a fetch that finished without throwing reaches the callback. After a failure
            // the temp file stays in the cache.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onDownloaded(file);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void fetch(String url, File target) throws IOException {
        // Overwrites target. A failure part way leaves the bytes written so far.
        write(new URL(url).openStream(), target);
    }

    public static void copy(File from, File to) throws IOException {
        write(new FileInputStream(from), to);
    }

    private static void write(InputStream in, File target) throws IOException {
        // Both streams are closed on return or on failure, including the one the caller opened.
        try (InputStream input = in; OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // The loop stops at end of stream, when read returns -1. With a non-empty buffer, read
            // blocks rather than returning 0.
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
    }

    public static void addToGallery(Activity activity, File file) {
        // With null mime types and a null callback, the scanner works out the type itself and
        // nobody hears when it finishes.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void share(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // The grant lets the receiving app read the content URI without holding a permission of
        // its own. The type is always image/png, whatever the file holds.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
