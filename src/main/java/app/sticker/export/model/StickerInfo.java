/*
 * One sticker of a server pack, filled by Gson from its url key.
 */
package app.sticker.export.model;

public class StickerInfo {
    public String url;
}
