/*
 * Sets up and loads the sticker-pack list and holds the shared loader settings. Builder.install
 * creates the static instance, using a default error reporter when none is set. loadPacks wires a
 * vertical RecyclerView to a new adapter in its loading state, builds the Retrofit client once and
 * keeps it in StickerFiles, and asks the API for packs. The reply reaches PackListCallback, which
 * fills the adapter on success or reports through AdapterErrorCallback. ClickHandler gives the
 * dialog listeners the activity and StickerLoader they run work with.
 */
package app.sticker.export;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import shared.util.StickerFiles;

import com.bridetor.wastickers.api.StickerApi;

import java.lang.ref.WeakReference;

import sticker.export.StickerPackAdapter;
import app.sticker.export.loader.StickerLoader;
import app.sticker.export.network.ApiInterceptor;
import app.sticker.reporting.DefaultErrorReporter;
import app.sticker.reporting.ErrorReporter;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StickerPackLoader {
    public String packIdentifier;
    public int pageLimit;
    public int pageSize;
    public ErrorReporter reporter;
    public int maxRetries;

    public static class Builder {
        public final WeakReference<Context> contextRef;
        public ErrorReporter callback;

        public Builder(Application context) {
            // The application context is stored, not the caller's object, and only weakly.
            contextRef = new WeakReference<Context>(context.getApplicationContext());
        }

        public Builder setCallback(ErrorReporter callback) {
            this.callback = callback;
            return this;
        }

        public void install() {
            if (callback == null) {
                callback = new DefaultErrorReporter();
            }

            // Each install replaces the instance; the pack identifier starts null, and the page
            // size, page limit and retry count start at zero.
            instance = new StickerPackLoader(callback,  null,  0,  0,  0);
        }
    }

    /**
     * Stays null until Builder.install runs.
     */
    public static StickerPackLoader instance;

    public static void loadPacks(final Activity activity, StickerLoader loader, RecyclerView recyclerView, String style, String shape, final StickerPackLoader stickerPackLoader) {
        final StickerPackAdapter stickerPackAdapter = new StickerPackAdapter(activity, loader, style, shape, stickerPackLoader);
        // The dialog click listeners read their activity and loader from this handler.
        stickerPackAdapter.listener = new StickerPackLoader.ClickHandler(activity, loader);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(stickerPackAdapter);

        // The adapter shows its loading state before the request starts, and the count is
        // recomputed to match.
        stickerPackAdapter.loading = true;
        stickerPackAdapter.count = stickerPackAdapter.computeCount();
        stickerPackAdapter.notifyDataSetChanged();

        ErrorCallback callback = new AdapterErrorCallback(stickerPackAdapter);

        // The client is built only on the first call and reused afterwards. Every request goes
        // through ApiInterceptor.
        if (StickerFiles.retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).build();
            StickerFiles.retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.stickerpacks.example")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        StickerApi api = StickerFiles.retrofit.create(StickerApi.class);
        // enqueue returns at once; the result arrives later in PackListCallback, which casts this
        // error callback back to reach the adapter.
        api.getPacks().enqueue(new PackListCallback(callback, activity));

    }

    public StickerPackLoader(ErrorReporter reporter, String packIdentifier, int pageSize, int pageLimit, int maxRetries) {
        this.packIdentifier = packIdentifier;
        this.pageSize = pageSize;
        this.pageLimit = pageLimit;
        this.reporter = reporter;
        this.maxRetries = maxRetries;
    }

    public static final class ClickHandler implements StickerPackAdapter.AdapterListener {
        public final Activity activity;
        public final StickerLoader loader;

        public ClickHandler(Activity activity, StickerLoader loader) {
            this.activity = activity;
            this.loader = loader;
        }

    }

    public interface ErrorCallback {
        void onError(String error);
    }

    static class AdapterErrorCallback implements ErrorCallback {
        final StickerPackAdapter adapter;

        AdapterErrorCallback(StickerPackAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Every error string, "No network" or "No Data", is treated the same way.
         */
        @Override
        public void onError(String error) {
            // Every error ends loading, marks the adapter failed and recounts. This handler does not
            // display the error text.
            this.adapter.loading = false;
            this.adapter.failed = true;
            this.adapter.count = this.adapter.computeCount();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Has no methods; ExportTask treats any non-null instance as a request to share, casting it to
     * ExportCallbackImpl.
     */
    public interface ExportCallback {

    }
}
