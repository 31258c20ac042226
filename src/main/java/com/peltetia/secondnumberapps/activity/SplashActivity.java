/*
 * Launch screen with no layout: it builds an AdManager by hand with one interstitial slot, sets
 * TutorialActivity as the screen to open next, then calls load and show on the manager.
 */
package com.peltetia.secondnumberapps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.a.a.InterstitialSlot;
import c.a.d.RemoteConfig;
import c.a.e.AdManager;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager adManager = new AdManager(this);
        InterstitialSlot splashAd = new InterstitialSlot("s1_admob_enabled");
        splashAd.setIdKey("s1_admob_id");
        // Register the splash ad with the manager and start its state as not loaded
        splashAd.index = adManager.idKeys.size();
        splashAd.manager = adManager;
        adManager.idKeys.add(splashAd.idKey);
        adManager.loaded.add(false);
        adManager.shown.add(false);
        adManager.failed.add(false);
        adManager.slots.add(splashAd);
        adManager.nextScreen = new Intent(adManager.activity, TutorialActivity.class);
        adManager.load(null, null, RemoteConfig.isDebuggable());
        adManager.show(false);
    }
}
