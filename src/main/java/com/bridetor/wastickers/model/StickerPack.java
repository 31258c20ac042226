package com.bridetor.wastickers.model;

import java.util.List;

/**
 * A pack as the sticker app is given it.
 */
public class StickerPack {
    /** Identifier. */
    public String e;
    /** Name. */
    public String f;
    /** Publisher. */
    public String g;
    /** The tray image's file name. */
    public String h;
    /** The tray image's url. */
    public String i;
    /** The fifth constructor argument, as given (the exporter passes the app's package name). */
    public String j;
    /** Stickers. */
    public List<Sticker> l;
    /** The stickers' total size in bytes. */
    public long n;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String j) {
        this.e = identifier;
        this.f = name;
        this.g = publisher;
        this.h = trayImageFile;
        this.j = j;
    }
}
