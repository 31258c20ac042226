/*
 * Handles a dialog's share choice by queuing an ExportTask for the sticker on the click handler's
 * loader.
 */
package app.sticker.export;

import android.content.DialogInterface;

import sticker.export.StickerPackAdapter;

public class ShareClickListener implements DialogInterface.OnClickListener {
    public final StickerPackLoader.ClickHandler clickHandler;
    public final StickerPackAdapter.StickerPackItem stickerItem;

    public ShareClickListener(StickerPackLoader.ClickHandler clickHandler, StickerPackAdapter.StickerPackItem stickerItem) {
        this.clickHandler = clickHandler;
        this.stickerItem = stickerItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback means the export saves the file and adds it to the gallery but does not
        // share it.
        clickHandler.loader.execute(new ExportTask(clickHandler.activity, stickerItem, null));
    }
}
