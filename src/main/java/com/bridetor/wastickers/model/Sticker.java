package com.bridetor.wastickers.model;

import java.util.List;

/**
 * One sticker as the sticker app is given it.
 */
public class Sticker {
    /** The image's file name in the pack's folder. */
    public String a;
    /** The image's url. */
    public String b;
    /** Its emojis. */
    public List<String> c;
    /** The image's size in bytes. */
    public long d;

    public Sticker(String name, List<String> emojis) {
        this.a = name;
        this.c = emojis;
    }
}
