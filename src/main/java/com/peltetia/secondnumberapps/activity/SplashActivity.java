package com.peltetia.secondnumberapps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.a.a.c_2;
import c.a.d.RemoteConfig;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c.a.e.a_2 adManager = new c.a.e.a_2(this);
        c_2 splashAd = new c_2("s1_admob_enabled");
        splashAd.d("s1_admob_id");
        // Register the splash ad with the manager and start its state as not loaded
        splashAd.a = adManager.c_4.size();
        splashAd.b = adManager;
        adManager.c_4.add(splashAd.c_4);
        Boolean initialState = false;
        adManager.a.add(initialState);
        adManager.b_4.add(initialState);
        adManager.d.add(initialState);
        adManager.e.add(splashAd);
        adManager.n = new Intent(adManager.k, TutorialActivity.class);
        adManager.a(null, null, RemoteConfig.isDebuggable());
        adManager.b(false);
    }
}
