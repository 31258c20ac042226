/*
 * Shows a settings screen whose switch reflects a stored "easy access" notification preference
 * and, on each user toggle, passes the new state to EasyAccessNotification.setEnabled. It also
 * loads the same banner and native ads as the main screen. Back and the action bar Up arrow both
 * run BackPressHandler.handle() and then finish the activity.
 */
package com.peltetia.secondnumberapps.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import c.a.a.BannerAd;
import c.a.a.NativeAd;
import c.a.e.k.EasyAccessNotification;

import com.peltetia.secondnumberapps.R;

import shared.util.StickerFiles;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onBackPressed() {
        // Runs before finish(); super.onBackPressed() is never called, so finish() alone closes
        // the screen.
        BackPressHandler.handle();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both exits run the same steps; true tells the
        // framework that navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.setTitle(getString(R.string.title_activity_settings));

        // Needs a theme that supplies an action bar; otherwise getSupportActionBar() returns null
        // and these calls throw.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The switch stays off when StickerFiles.isActivityGone(this) is true. Otherwise it shows "easy_access" from
        // "notif_helper_prefs", which defaults to true when unset.
        boolean appEasyNotifyAccess = false;
        if(!StickerFiles.isActivityGone(this)) {
            appEasyNotifyAccess = getApplicationContext()
                    .getSharedPreferences("notif_helper_prefs", Context.MODE_PRIVATE)
                    .getBoolean("easy_access", true);
        }

        Switch easyNotification = findViewById(R.id.easyNotification);
        easyNotification.setChecked(appEasyNotifyAccess);

        LinearLayout bannerContainer = findViewById(R.id.bannerAdLayout);
        LinearLayout nativeContainer = findViewById(R.id.nativeAdLayout);
        new BannerAd(this, bannerContainer, "admob_banner_enabled")
                .load("admob_banner_id");
        NativeAd nativeAd = new NativeAd(
                this, nativeContainer, "thin_native_admob_enabled"
        );
        nativeAd.setSize(NativeAd.AdSize.NATIVE_BANNER_XS);
        nativeAd.load("thin_native_admob_id");

        // The listener is attached after setChecked so that setting the initial state does not
        // call EasyAccessNotification.setEnabled.
        easyNotification.setOnCheckedChangeListener(this);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches pass isChecked straight through, so the new switch state is what
        // setEnabled receives.
        if (isChecked) {
            EasyAccessNotification.setEnabled(this, true);
        } else {
            EasyAccessNotification.setEnabled(this, false);
        }
    }
}
