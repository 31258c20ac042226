package sticker.export;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import b.b.a.k;

import app.sticker.export.SaveImageClickListener;
import app.sticker.export.ShareClickListener;
import app.sticker.export.StickerHelper;

import c.d.a.h;
import c.d.a.m.p.c.l;
import c.d.a.m.p.c.q;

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
        // PackClickListener, so any other listener type throws ClassCastException.
        if (listener == null) return;
        StickerPackAdapter.StickerPackItem item = pack;
        StickerHelper.PackClickListener clickListener = (StickerHelper.PackClickListener) listener;

        // preview image, fitted into 512x512
        ImageView imageView = new ImageView(clickListener.context);
        c.d.a.q.a_2 request = (h) c.d.a.b_2.c(imageView.getContext()).a(item.url).a(b.z.b_2.c());
        c.d.a.q.a_2 fitted = request.b(l.a, new q());
        fitted.z = true;
        ((h) ((h) fitted).a(512, 512)).a(imageView);

        k.a_2 builder = new k.a_2(clickListener.context);
        String title = item.name;
        AlertController.b_2 params = builder.a;
        params.f = title;
        params.w = imageView;
        params.v = 0;
        params.x = false;
        // Both buttons act on the same pack item. Share also receives the ImageView that the
        // dialog displays.
        SaveImageClickListener saveListener = new SaveImageClickListener(clickListener, item);
        AlertController.b_2 positiveParams = builder.a;
        positiveParams.i = "Download";
        positiveParams.j = saveListener;
        ShareClickListener shareListener = new ShareClickListener(clickListener, imageView, item);
        AlertController.b_2 negativeParams = builder.a;
        negativeParams.m = "Share";
        negativeParams.n = shareListener;
        // A new ImageView and dialog are built on every click, and nothing is kept between clicks.
        builder.a().show();
    }
}
