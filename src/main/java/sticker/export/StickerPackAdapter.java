/*
 * Backs the sticker pack list shown in a RecyclerView. While the adapter is loading or has failed,
 * it offers a single text status row; otherwise it offers one row per pack, each with a nested
 * horizontal list of that pack's stickers. getItemCount returns the stored count field, not
 * computeCount, so after changing loading, failed or packs a caller must store computeCount() into
 * count before notifying the RecyclerView, or the row count and view types disagree. Each pack row
 * builds a fresh sticker adapter when bound. Its button and sticker clicks hand the current pack
 * to the exporter, saver and share dialog classes.
 */
package sticker.export;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.export.StickerPackLoader;
import app.sticker.export.loader.StickerLoader;
import app.sticker.export.model.StickerInfo;
import app.sticker.export.model.StickerPack;

import com.bridetor.wastickers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pack list: one status row (loading, or no packs after a failed load), or a row a pack with
 * its stickers and its add and download buttons. style and shape are only kept.
 */
public class StickerPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AdapterListener listener;
    public boolean loading;
    public boolean failed;
    /**
     * Row count reported to the RecyclerView. Only assignment from outside this class changes it;
     * computeCount() gives the value that matches the current state.
     */
    public int count;
    public List<StickerPack> packs = new ArrayList<>();
    public final Activity activity;
    public final StickerLoader loader;
    public final String style;
    public final String shape;
    public final StickerPackLoader stickerPackLoader;

    /** Whoever handles the sticker clicks. */
    public interface AdapterListener {
    }

    /** What a sticker's dialog acts on. */
    public static class StickerPackItem {
        public final String name;
        public final String identifier;
        public final String url;

        public StickerPackItem(String name, String identifier, String url) {
            this.name = name;
            this.identifier = identifier;
            this.url = url;
        }
    }

    public StickerPackAdapter(Activity activity, StickerLoader loader, String style, String shape, StickerPackLoader stickerPackLoader) {
        this.activity = activity;
        this.loader = loader;
        this.style = style;
        this.shape = shape;
        this.stickerPackLoader = stickerPackLoader;
    }

    /**
     * Gives one while a status row is shown, otherwise one per pack. For example, loading with 5
     * packs held gives 1, and neither flag set with 5 packs gives 5. An empty list with neither
     * flag set gives 0 rows.
     */
    public int computeCount() {
        return showsStatus() ? 1 : packs.size();
    }

    private boolean showsStatus() {
        return loading || failed;
    }

    /**
     * Keeps the caller's list itself and neither updates count nor notifies, so the caller still
     * has to update count and refresh the view.
     */
    public void setPacks(List<StickerPack> packs) {
        this.packs = packs;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flags, not the position, so either every row is a status
        // row or every row is a pack row. With count kept at computeCount(), the status case has
        // exactly one row.
        return showsStatus() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets a bare TextView holder; any other type inflates a pack row.
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }
        return new Host(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_pack_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only pack-row holders read packs, so packs.get runs only when no status is shown. When
        // both flags are set, the status text picks loading over failure.
        if (holder instanceof Host) {
            ((Host) holder).bind(packs.get(position));
        } else {
            ((TextView) holder.itemView).setText(loading ? R.string.loading_packs : R.string.no_packs);
        }
    }

    public class Host extends RecyclerView.ViewHolder {
        public final Activity activity = StickerPackAdapter.this.activity;
        /**
         * Set on each bind and read by the download click, so a recycled row always acts on the
         * pack it currently shows.
         */
        public StickerPack item;
        public final View progressView;
        public final TextView nameView;
        public final RecyclerView stickerList;

        public Host(View view) {
            super(view);
            progressView = view.findViewById(R.id.progress);
            nameView = view.findViewById(R.id.pack_name);
            stickerList = view.findViewById(R.id.sticker_list);
            // Stickers scroll sideways in a single line.
            stickerList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            view.findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a dialog the user cannot dismiss and the row's progress view, then
                    // starts the exporter with this holder and that dialog.
                    AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.adding_pack)
                            .setCancelable(false).show();
                    progressView.setVisibility(View.VISIBLE);
                    new StickerPackExporter(Host.this, dialog).start();
                }
            });
            view.findViewById(R.id.download_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click handlers already run on the UI thread, so runOnUiThread runs the saver
                    // at once instead of posting it; item is read at click time.
                    activity.runOnUiThread(new StickerPackSaver(Host.this, activity, item));
                }
            });
        }

        void bind(StickerPack pack) {
            item = pack;
            nameView.setText(pack.name);
            // A new sticker adapter per bind keeps the nested list showing the bound pack's
            // stickers.
            stickerList.setAdapter(new ItemAdapter(pack));
        }
    }

    /** A pack's stickers. */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        public final StickerPack pack;

        public ItemAdapter(StickerPack pack) {
            this.pack = pack;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final StickerPackAdapter adapter = StickerPackAdapter.this;
            public final ImageView imageView;

            public ViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }

        @Override
        public int getItemCount() {
            return pack.stickers.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each sticker cell is a square whose side is the sticker_size dimension, in pixels.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.sticker_size);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            StickerInfo sticker = pack.stickers.get(position);
            // Glide loads the image from its URL, tied to the activity's lifecycle.
            Glide.with(activity).load(sticker.url).into(holder.imageView);
            // Set on every bind, replacing the listener from the cell's previous use. The item
            // carries the pack name, and the sticker URL as both its identifier and its url.
            holder.imageView.setOnClickListener(new ShareDialogListener(holder, new StickerPackItem(pack.name, sticker.url, sticker.url)));
        }
    }
}
