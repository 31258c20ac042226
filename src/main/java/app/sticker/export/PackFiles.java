/*
 * Maps a pack's file name to a file in the app's private files folder. Nothing is created on disk.
 */
package app.sticker.export;

import android.content.Context;

import java.io.File;

public final class PackFiles {
    /** The pack's file under the app's files folder. */
    public static File resolve(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }
}
