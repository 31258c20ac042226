/*
 * Listens to a pack's CountdownLatch. When the last image is in, it publishes the pack to
 * StickerPackProvider's map and asks the sticker app to add it. It then passes the completion on
 * to its own listener.
 */
package app.sticker.export.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.bridetor.wastickers.model.StickerPack;
import com.bridetor.wastickers.provider.StickerPackProvider;

/**
 * Once every image of the pack is in, offers the pack to the sticker app through this app's
 * provider, then lets the listener know.
 */
public class PackExportTask implements CountdownLatch.Listener {
    public final Activity context;
    public final StickerPack pack;
    public final CountdownLatch.Listener listener;

    public PackExportTask(Activity context, StickerPack pack, CountdownLatch.Listener listener) {
        this.context = context;
        this.pack = pack;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // The pack must be in the map before the intent goes out, since the sticker app reads its
        // details and images back through the provider by this identifier.
        StickerPackProvider.packs.put(pack.identifier, pack);
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", pack.identifier);
        intent.putExtra("sticker_pack_authority", StickerPackProvider.authority(context));
        intent.putExtra("sticker_pack_name", pack.name);
        // When no app handles the intent, the failure is only logged and the listener below still
        // hears completion.
        try {
            context.startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        listener.onComplete();
    }
}
