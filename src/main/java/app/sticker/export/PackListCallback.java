/*
 * Turns the pack-list HTTP reply into adapter state. A transport failure or non-success status
 * reports "No network", and a null or empty body reports "No Data"; both go to the error callback.
 * Otherwise every pack gets its local path, small lists are shuffled, and the list goes to the
 * adapter, whose flags and count are reset before it is told to redraw.
 */
package app.sticker.export;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import sticker.export.StickerPackAdapter;
import app.sticker.export.model.StickerPack;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PackListCallback implements Callback<List<StickerPack>> {
    public final StickerPackLoader.ErrorCallback errorListener;
    public final Context context;

    public PackListCallback(StickerPackLoader.ErrorCallback errorListener, Context context) {
        this.errorListener = errorListener;
        this.context = context;
    }

    @Override
    public void onFailure(Call<List<StickerPack>> call, Throwable throwable) {
        errorListener.onError("No network");
    }

    @Override
    public void onResponse(Call<List<StickerPack>> call, Response<List<StickerPack>> result) {
        if (!result.isSuccessful()) {
            errorListener.onError("No network");
        } else if (result.body() == null || result.body().size() == 0) {
            errorListener.onError("No Data");
        } else {
            // Sizes are summed in a long, so many large packs cannot overflow the total.
            long totalSize = 0;
            List<StickerPack> packs = result.body();
            for (StickerPack pack : packs) {
                totalSize += pack.size;
                pack.localPath = PackFiles.resolve(context, pack.fileName);
            }
            // The list is shuffled only when the summed size is below 100,000. Three packs of
            // 20,000 (60,000) are shuffled; two of 60,000 (120,000) keep server order.
            if (totalSize < 100 * 1000) {
                Collections.shuffle(packs);
            }
            // The error listener must be an AdapterErrorCallback, or this cast throws; loadPacks
            // always passes one.
            StickerPackLoader.AdapterErrorCallback adapterErrorCallback = (StickerPackLoader.AdapterErrorCallback) errorListener;
            adapterErrorCallback.adapter.setPacks(packs);
            StickerPackAdapter adapter = adapterErrorCallback.adapter;
            adapter.loading = false;
            adapter.failed = false;
            // The count is recomputed after the packs and both flags are set, so it matches the
            // new state.
            adapter.count = adapter.computeCount();
            adapter.notifyDataSetChanged();
        }
    }
}
