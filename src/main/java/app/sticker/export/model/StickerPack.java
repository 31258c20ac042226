/*
 * Server pack data that the API fills. localPath is transient, so Gson neither reads nor writes
 * it, and the app must set it itself.
 */
package app.sticker.export.model;

import java.io.File;
import java.util.List;

/**
 * A pack of the server's list; Gson fills the fields from the keys of the same names.
 */
public class StickerPack {
    public String id;
    public String name;
    public String trayImageUrl;
    public List<StickerInfo> stickers;
    public long size;
    public String fileName;
    /** Where the pack's file goes on this phone; not from the server. */
    public transient File localPath;
}
