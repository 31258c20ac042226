/*
 * Robolectric tests of the sticker packs screen against a MockWebServer. The pack list is served
 * from /packs and every other path serves the same 64 by 64 PNG, so each sticker, tray image and
 * download has known bytes. open() sets the list response, builds the activity, waits for one more
 * Retrofit delivery and lays the list out at 1080 by 1920 so rows exist. row() and sticker() then
 * reach pack rows and their loaded images. Tests cover rendering, status rows, order, the
 * preview's download and share buttons, pack download to the gallery, and handing a pack to the
 * sticker app through a content provider.
 */
package com.bridetor.wastickers.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.export.ExportTask;
import app.sticker.export.SaveImageClickListener;
import app.sticker.export.StickerPackLoader;

import com.bridetor.wastickers.R;
import com.peltetia.secondnumberapps.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import shared.util.StickerFiles;
import sticker.export.StickerPackAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPacksTest {
    private final MockWebServer server = new MockWebServer();
    private MockResponse packList;
    private byte[] png;
    private WAStickersActivity activity;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO writes the PNG on the JVM, independent of Android's graphics.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // packList is read at request time, so each test sets it through open() before the
                // activity asks for it.
                return request.getPath().equals("/packs") ? packList : new MockResponse().setBody(new Buffer().write(png));
            }
        });
        // Assigned before any activity is built, so the app's requests go to the mock server.
        StickerFiles.retrofit = LocalServer.retrofit(server);
    }

    @After
    public void tearDown() throws Exception {
        StickerFiles.retrofit = null;
        server.shutdown();
    }

    /**
     * Builds one pack as JSON. For example, pack("a", 1, "/a1.png") gives id a, name Pack a, size
     * 1, fileName a.zip, a tray URL ending /traya.png and one sticker URL ending /a1.png.
     */
    private String pack(String id, long size, String... stickers) {
        StringBuilder urls = new StringBuilder();
        for (String sticker : stickers) {
            // A comma goes before every URL but the first.
            urls.append(urls.length() == 0 ? "" : ",").append("{\"url\":\"").append(server.url(sticker)).append("\"}");
        }
        return "{\"id\":\"" + id + "\",\"name\":\"Pack " + id + "\",\"size\":" + size + ",\"fileName\":\"" + id
                + ".zip\",\"trayImageUrl\":\"" + server.url("/tray" + id + ".png") + "\",\"stickers\":[" + urls + "]}";
    }

    private RecyclerView open(MockResponse response) throws InterruptedException {
        packList = response;
        // Remembering the count lets a test call open twice, as the error test does, and still
        // wait for the new delivery.
        int before = LocalServer.delivered.get();
        activity = Robolectric.buildActivity(WAStickersActivity.class).setup().get();
        LocalServer.idleUntil(() -> LocalServer.delivered.get() > before);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without an exact measure and layout, the RecyclerView creates no children and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private StickerPackAdapter.Host row(RecyclerView list, int position) {
        // Returns null if that position has not been laid out.
        return (StickerPackAdapter.Host) list.findViewHolderForAdapterPosition(position);
    }

    private ImageView sticker(StickerPackAdapter.Host row, int position) throws InterruptedException {
        ImageView image = (ImageView) row.stickerList.getChildAt(position);
        // Waits until Glide has set the loaded image on the cell.
        LocalServer.idleUntil(() -> image.getDrawable() != null);
        return image;
    }

    @Test
    public void servedPacksShowARowEach() throws Exception {
        RecyclerView list = open(new MockResponse().setBody("[" + pack("a", 1, "/a1.png", "/a2.png") + "," + pack("b", 1, "/b1.png") + "]"));

        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            StickerPackAdapter.Host row = row(list, i);
            assertEquals(row.item.name, row.nameView.getText().toString());
            // Every sticker of the pack has its own cell in the nested list.
            assertEquals(row.item.stickers.size(), row.stickerList.getChildCount());
            assertNotNull(sticker(row, 0).getDrawable());
        }
    }

    @Test
    public void errorsAndEmptyListsEndTheLoadingWithOneStatusRow() throws Exception {
        // A server error and an empty list must end the same way.
        for (MockResponse response : new MockResponse[]{new MockResponse().setResponseCode(500), new MockResponse().setBody("[]")}) {
            RecyclerView list = open(response);
            StickerPackAdapter adapter = (StickerPackAdapter) list.getAdapter();
            assertFalse(adapter.loading);
            // With loading over, one status row shows the no-packs text.
            assertEquals(1, adapter.getItemCount());
            assertEquals(activity.getString(R.string.no_packs), ((TextView) list.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void largeListsKeepTheServersOrder() throws Exception {
        StringBuilder packs = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten packs, each declaring size 10000 and holding one sticker.
            packs.append(i == 0 ? "" : ",").append(pack("p" + i, 10000, "/s.png"));
        }
        RecyclerView list = open(new MockResponse().setBody("[" + packs + "]"));

        StickerPackAdapter adapter = (StickerPackAdapter) list.getAdapter();
        for (int i = 0; i < 10; i++) {
            // Packs keep the server's order by id, p0 to p9.
            assertEquals("p" + i, adapter.packs.get(i).id);
        }
    }

    private AlertDialog preview(StickerPackAdapter.Host row) throws InterruptedException {
        sticker(row, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's title is the pack's name.
        assertEquals(row.item.name, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ImageView image = (ImageView) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        LocalServer.idleUntil(() -> image.getDrawable() != null);
        // The served PNG is 64 pixels wide, yet the preview's image is expected at 512.
        assertEquals(512, image.getDrawable().getIntrinsicWidth());
        return dialog;
    }

    @Test
    public void stickerPreviewDownloadsTheStickerIntoTheGallery() throws Exception {
        StickerPackAdapter.Host row = row(open(new MockResponse().setBody("[" + pack("a", 1, "/a1.png") + "]")), 0);
        AlertDialog dialog = preview(row);

        String url = row.item.stickers.get(0).url;
        // A single-sticker export goes to a folder named after the pack, in a file named with the
        // pack name, an underscore and the sanitized URL.
        File exported = new File(StickerFiles.getExportDir(activity), "Pack a/Pack a_" + StickerFiles.sanitize(url) + ".png");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file counts as saved once the media scanner has been given its path.
        LocalServer.idleUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(exported.getAbsolutePath()));
        assertArrayEquals(png, Files.readAllBytes(exported.toPath()));

        // A name that leads outside the export folder writes nothing.
        new ExportTask(activity, new StickerPackAdapter.StickerPackItem("../escaped", url, url), null).run();
        // The check looks one level above the export folder, where ../escaped would resolve.
        assertFalse(new File(StickerFiles.getExportDir(activity).getParentFile(), "escaped").exists());
    }

    private Uri awaitShare() throws InterruptedException {
        // Waits for the next activity start, which the share triggers.
        LocalServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void stickerPreviewSharesTheShownImage() throws Exception {
        StickerPackAdapter.Host row = row(open(new MockResponse().setBody("[" + pack("a", 1, "/a1.png") + "]")), 0);
        AlertDialog dialog = preview(row);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The shown image is shared from a fixed latest_shared.png in the public Downloads folder.
        assertTrue(awaitShare().getPath().endsWith("/latest_shared.png"));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "latest_shared.png").length() > 0);

        // An image not loaded yet: the sticker is exported and that file is shared.
        ImageView plain = new ImageView(activity);
        String url = row.item.stickers.get(0).url;
        // The click handler is taken from the adapter's listener field.
        StickerPackLoader.ClickHandler handler = (StickerPackLoader.ClickHandler) ((StickerPackAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).listener;
        new SaveImageClickListener(handler, plain, new StickerPackAdapter.StickerPackItem("Plain", url, url)).onClick(dialog, 0);
        // The share then points at the exported file named Plain, an underscore and the sanitized
        // URL.
        assertTrue(awaitShare().getPath().endsWith("/Plain_" + StickerFiles.sanitize(url) + ".png"));
    }

    @Test
    public void packDownloadSavesEveryStickerToTheGallery() throws Exception {
        StickerPackAdapter.Host row = row(open(new MockResponse().setBody("[" + pack("a", 1, "/a1.png", "/a2.png") + "]")), 0);

        row.itemView.findViewById(R.id.download_button).performClick();
        // A toast announces the start before the save ends.
        assertEquals("Downloading: Pack a", ShadowToast.getTextOfLatestToast());
        LocalServer.idleUntil(() -> "Downloaded to gallery: Pack a".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Downloaded to gallery: Pack a", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 2; i++) {
            // Whole-pack downloads number the files from 1 instead of using the URL.
            assertArrayEquals(png, Files.readAllBytes(new File(StickerFiles.getExportDir(activity), "Pack a/Pack a_" + i + ".png").toPath()));
        }
    }

    @Test
    public void packAddHandsThePackToTheStickerApp() throws Exception {
        StickerPackAdapter.Host row = row(open(new MockResponse().setBody("[" + pack("a", 1, "/a1.png", "/a2.png") + "]")), 0);

        row.itemView.findViewById(R.id.add_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The add dialog and the progress view are up right after the click.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, row.progressView.getVisibility());
        // Progress going back to GONE marks the end of the add.
        LocalServer.idleUntil(() -> row.progressView.getVisibility() == View.GONE);

        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The pack is handed over with an intent carrying its id, its name and the provider
        // authority.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("a", intent.getStringExtra("sticker_pack_id"));
        assertEquals("Pack a", intent.getStringExtra("sticker_pack_name"));
        String authority = intent.getStringExtra("sticker_pack_authority");
        // The sticker app reads the pack through this content provider. The first metadata column
        // is the id and the fourth is the tray image name, with the space in Pack a turned into an
        // underscore.
        try (Cursor metadata = activity.getContentResolver().query(Uri.parse("content://" + authority + "/metadata"), null, null, null, null)) {
            assertTrue(metadata.moveToFirst());
            assertEquals("a", metadata.getString(0));
            assertEquals("Pack_a.png", metadata.getString(3));
        }
        try (Cursor stickers = activity.getContentResolver().query(Uri.parse("content://" + authority + "/stickers/a"), null, null, null, null)) {
            // One row per sticker, and each named file holds the served PNG bytes.
            assertEquals(2, stickers.getCount());
            while (stickers.moveToNext()) {
                assertArrayEquals(png, Files.readAllBytes(StickerFiles.getPackImageFile(activity, "a", false, stickers.getString(0)).toPath()));
            }
        }
    }
}
