/*
 * Saves the sticker image shown in a dialog's ImageView and shares it. A click queues a
 * SaveBitmapTask on the loader. The task copies the shown drawable to latest_shared.png in the
 * public Downloads folder: bitmaps are written as PNG and GIFs as their raw bytes. If nothing is
 * written, it runs an ExportTask whose ExportCallbackImpl makes that task share the exported file
 * instead.
 */
package app.sticker.export;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sticker.export.StickerPackAdapter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import shared.util.StickerFiles;

public class SaveImageClickListener implements DialogInterface.OnClickListener {
    public final StickerPackLoader.ClickHandler clickHandler;
    public final ImageView imageView;
    public final StickerPackAdapter.StickerPackItem stickerItem;

    public class SaveBitmapTask implements Runnable {
        public final SaveImageClickListener listener;

        public SaveBitmapTask(SaveImageClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (!StickerFiles.isActivityGone(listener.clickHandler.activity)) {
                boolean success = false;
                // The same file name is reused, so each save overwrites the previous one.
                File latestShared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "latest_shared.png");
                // newDrawable().mutate() yields a separate copy, so the image on screen is not
                // altered.
                // An image still loading has no drawable, so it has no constant state either.
                Drawable shown = listener.imageView.getDrawable();
                Drawable.ConstantState constantState = shown == null ? null : shown.getConstantState();
                if (constantState != null) {
                    Drawable drawable = constantState.newDrawable().mutate();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(latestShared);
                            // PNG is lossless, so Android ignores the quality value of 100 here.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            // Closing again in finally does nothing for a FileOutputStream that is
                            // already closed; it only matters when a write threw first.
                            outputStream.close();
                            success = true;
                        } catch (IOException e) {
                            Log.e("app", e.getMessage());
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (drawable instanceof GifDrawable) {
                        ByteBuffer byteBuffer = ((GifDrawable) drawable).getBuffer();
                        try {
                            ((Buffer) byteBuffer).rewind();
                            byte[] byteArray = new byte[byteBuffer.remaining()];
                            byteBuffer.get(byteArray);
                            try (FileOutputStream outputStream = new FileOutputStream(latestShared)) {
                                outputStream.write(byteArray, 0, byteArray.length);
                            }
                            success = true;
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
                // An unhandled drawable type, no drawable, a null constant state or a failed write
                // all leave success false.
                if (!success) {
                    // Fall back to exporting the sticker, then share the exported file
                    listener.clickHandler.loader.execute(new ExportTask(listener.clickHandler.activity, listener.stickerItem, new ExportCallbackImpl(this)));
                } else {
                    // Reached only when the whole image was written to latestShared.
                    StickerFiles.share(listener.clickHandler.activity, latestShared);
                }
            }
        }

        /**
         * Carries the originating task, so ExportTask can reach the activity through
         * saveTask.listener.clickHandler.activity when it shares.
         */
        public class ExportCallbackImpl implements StickerPackLoader.ExportCallback {
            public final SaveBitmapTask saveTask;

            public ExportCallbackImpl(SaveBitmapTask saveTask) {
                this.saveTask = saveTask;
            }
        }
    }

    public SaveImageClickListener(StickerPackLoader.ClickHandler clickHandler, ImageView imageView, StickerPackAdapter.StickerPackItem stickerItem) {
        this.clickHandler = clickHandler;
        this.imageView = imageView;
        this.stickerItem = stickerItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click only hands the work to the loader; saving and sharing happen in
        // SaveBitmapTask.run.
        clickHandler.loader.execute(new SaveBitmapTask(this));
    }
}
