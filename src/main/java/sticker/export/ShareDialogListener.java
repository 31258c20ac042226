package sticker.export;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.sticker.export.SaveImageClickListener;
import app.sticker.export.ShareClickListener;
import app.sticker.export.StickerPackLoader;

import com.bumptech.glide.Glide;

/**
 * Shows a preview dialog of the clicked pack with "Download" and "Share" buttons.
 */
public class ShareDialogListener implements View.OnClickListener {
    public final StickerPackAdapter.ItemAdapter.ViewHolder holder;
    public final StickerPackAdapter.StickerPackItem pack;

    public ShareDialogListener(StickerPackAdapter.ItemAdapter.ViewHolder holder, StickerPackAdapter.StickerPackItem pack) {
        this.holder = holder;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        StickerPackAdapter.AdapterListener listener = holder.adapter.listener;
        // Without an adapter listener no dialog is shown. The listener is then cast to
        // StickerPackLoader.ClickHandler, so any other listener type throws ClassCastException.
        if (listener == null) return;
        StickerPackLoader.ClickHandler clickListener = (StickerPackLoader.ClickHandler) listener;

        // preview image, fitted into 512x512
        ImageView imageView = new ImageView(clickListener.activity);
        Glide.with(imageView.getContext()).load(pack.url).fitCenter().override(512, 512).into(imageView);

        AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.activity);
        builder.setTitle(pack.name);
        builder.setView(imageView);
        // Both buttons act on the same pack item. Share also receives the ImageView that the
        // dialog displays.
        ShareClickListener downloadListener = new ShareClickListener(clickListener, pack);
        builder.setPositiveButton("Download", downloadListener);
        SaveImageClickListener shareListener = new SaveImageClickListener(clickListener, imageView, pack);
        builder.setNegativeButton("Share", shareListener);
        // A new ImageView and dialog are built on every click, and nothing is kept between clicks.
        builder.create().show();
    }
}
