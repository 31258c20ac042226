/*
 * Runs before any activity, so the sticker loader and the compass config are in place when a
 * library screen first reads them.
 */
package com.peltetia.secondnumberapps;

import android.app.Application;

import app.sticker.export.StickerPackLoader;

import lib.admanager.compass.CompassConfig;

/**
 * Sets up what the library screens wait for: the sticker loader and the compass config.
 */
public class SecondNumberApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new StickerPackLoader.Builder(this).install();
        CompassConfig.instance = new CompassConfig();
        // The compass will look up the location by IP. The other config fields keep their zero
        // defaults, which keep the layout's own colours and images.
        CompassConfig.instance.ipLocation = true;
    }
}
