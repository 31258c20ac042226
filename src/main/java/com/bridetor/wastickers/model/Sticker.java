/*
 * A sticker's file name, url, emojis and size, in the form the provider lists. Only the name and
 * the emojis are set by the constructor.
 */
package com.bridetor.wastickers.model;

import java.util.List;

/**
 * One sticker as the sticker app is given it.
 */
public class Sticker {
    /** The image's file name in the pack's folder. */
    public String imageFileName;
    public String url;
    public List<String> emojis;
    /** The image's size in bytes. */
    public long size;

    public Sticker(String name, List<String> emojis) {
        this.imageFileName = name;
        this.emojis = emojis;
    }
}
