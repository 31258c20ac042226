/*
 * A pack's fields as the provider reports them to the sticker app. The constructor sets the
 * identity, tray file and package name, and leaves stickers, tray url and total size for the
 * caller to fill.
 */
package com.bridetor.wastickers.model;

import java.util.List;

/**
 * A pack as the sticker app is given it.
 */
public class StickerPack {
    /**
     * The key in StickerPackProvider.packs and the value of the sticker_pack_id extra.
     */
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String trayImageUrl;
    /** The exporting app's package name. */
    public String packageName;
    public List<Sticker> stickers;
    /** The stickers' total size in bytes. */
    public long totalSize;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String packageName) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.packageName = packageName;
    }
}
