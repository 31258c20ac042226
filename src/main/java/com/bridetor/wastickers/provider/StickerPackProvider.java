/*
 * A read-only ContentProvider over the in-memory packs map. query lists pack metadata or one
 * pack's stickers as MatrixCursor rows, and openFile opens a sticker image from the pack's folder.
 * PackExportTask fills the map before asking the sticker app to add a pack. The map starts empty
 * in each new process, so packs exported earlier are not served until they are exported again.
 * insert, update and delete change nothing.
 */
package com.bridetor.wastickers.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bridetor.wastickers.model.Sticker;
import com.bridetor.wastickers.model.StickerPack;

import shared.util.StickerFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the packs that were exported to the sticker app: content://AUTHORITY/metadata[/ID],
 * /stickers/ID and the images at /stickers_asset/ID/FILE.
 */
public class StickerPackProvider extends ContentProvider {
    /** The exported packs by identifier. */
    public static final Map<String, StickerPack> packs = new ConcurrentHashMap<>();

    public static String authority(Context context) {
        // Must match the authority this provider is declared under, since PackExportTask sends
        // this same string to the sticker app.
        return context.getPackageName() + ".stickercontentprovider";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("metadata")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                    "sticker_pack_publisher", "sticker_pack_icon"});
            // With an ID there is only that pack's row, or no rows when the ID is unknown. Without
            // an ID, every exported pack is listed.
            for (StickerPack pack : path.size() > 1 ? singleton(path.get(1)) : packs.values()) {
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile});
            }
            return cursor;
        }
        if (path.get(0).equals("stickers") && path.size() > 1) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            for (StickerPack pack : singleton(path.get(1))) {
                for (Sticker sticker : pack.stickers) {
                    // Emojis go out as one comma-joined string; for example, a list of two emojis
                    // becomes both joined by a single comma.
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        // Any other path yields null rather than an empty cursor.
        return null;
    }

    private static List<StickerPack> singleton(String identifier) {
        StickerPack pack = packs.get(identifier);
        // An empty list, never null, lets both callers loop without a null check.
        return pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        // Only stickers_asset/ID/FILE for an exported pack is served. Any other shape or an
        // unknown pack is reported as not found.
        if (path.size() != 3 || !path.get(0).equals("stickers_asset") || !packs.containsKey(path.get(1))) {
            throw new FileNotFoundException(uri.toString());
        }
        // getName keeps just the last name part of the file segment, and getPackImageFile cleans
        // the pack ID with StickerFiles.sanitize.
        File file = StickerFiles.getPackImageFile(getContext(), path.get(1), false, new File(path.get(2)).getName());
        // The file is opened read-only, so the receiver cannot change the image through this
        // descriptor.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
