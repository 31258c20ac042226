/*
 * Sets up the main screen: a toolbar with a drawer toggle, a navigation drawer whose items open
 * other screens or store and share intents, and a ViewPager whose tabs come from
 * SectionsPagerAdapter. onCreate also loads a banner and a native ad into two containers and
 * builds an AdManager with one interstitial slot. The manager is kept in a field because
 * onNavigationItemSelected calls show(true) on it after every drawer choice. A promo callback
 * built in onCreate fills a PromoConfig and, when the promo is enabled and all four texts are set,
 * posts a PopupPromoFragment after 500 ms. That callback runs either at once or through a
 * DelayedInterstitial posted 3000 ms later, depending on RemoteConfig.
 */
package com.peltetia.secondnumberapps.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.a.a.AdCallback;
import c.a.a.BannerAd;
import c.a.a.DelayedInterstitial;
import c.a.a.InterstitialSlot;
import c.a.a.NativeAd;
import c.a.d.RemoteConfig;
import c.a.e.AdManager;
import c.a.e.AdManagerBuilder;
import c.a.e.AdManagerSettings;
import c.a.h.PromoConfig;
import c.a.h.PromoContent;
import c.a.h.PromoPopup;
import c.a.h.ShowPopupTask;

import com.bridetor.barcode.activities.BarcodeReaderActivity;
import com.bridetor.compass.activities.CompassActivity;
import com.bridetor.popuppromo.PopupPromoFragment;
import com.bridetor.wastickers.activities.WAStickersActivity;
import com.peltetia.secondnumberapps.R;
import com.peltetia.secondnumberapps.activity.ui.main.AppsFragment;
import com.peltetia.secondnumberapps.activity.ui.main.CompassFragment;
import com.peltetia.secondnumberapps.activity.ui.main.SectionsPagerAdapter;
import com.peltetia.secondnumberapps.activity.ui.main.StickerFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import shared.util.StickerFiles;

public class MainActivity extends AppCompatActivity
        implements AppsFragment.OnListFragmentInteractionListener, StickerFragment.OnStickerFragmentInteractionListener,
        CompassFragment.OnFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built once in onCreate and null until then; onNavigationItemSelected uses it without a
     * check, so it relies on onCreate having run.
     */
    public AdManager adManager;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigationView = findViewById(R.id.nav_view);

        setTitle(R.string.app_name);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button, and the two strings serve
        // as accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // The toggle uses this listener for toolbar navigation clicks it does not handle itself;
        // it opens the drawer at the start edge.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        // Runs after the listener is added so the indicator matches the drawer's current open or
        // closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the menu icons draw in their own colors instead of the theme
        // tint.
        navigationView.setItemIconTintList(null);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // Creates one tab per adapter page, titled from the adapter, and keeps tab selection and
        // swiping in step.
        tabs.setupWithViewPager(viewPager);

        LinearLayout bannerContainer = findViewById(R.id.bannerAdLayout);
        LinearLayout nativeContainer = findViewById(R.id.nativeAdLayout);
        // The banner and the native ad each take a host container and one key string in the
        // constructor and another in load; SettingsActivity repeats this same setup.
        new BannerAd(this, bannerContainer, "admob_banner_enabled")
                .load("admob_banner_id");
        NativeAd nativeAd = new NativeAd(
                this, nativeContainer, "thin_native_admob_enabled"
        );
        nativeAd.setSize(NativeAd.AdSize.NATIVE_BANNER_XS);
        nativeAd.load("thin_native_admob_id");

        AdManagerBuilder adManagerBuilder = new AdManagerBuilder(this);
        adManagerBuilder.setSettings(new AdManagerSettings());
        InterstitialSlot menuAd = new InterstitialSlot("menu_admob_enabled");
        menuAd.setIdKey("menu_admob_id");
        // The slot is added before build(), so the built manager includes the menu interstitial
        // that drawer choices show.
        adManagerBuilder.addSlot(menuAd);
        adManager = adManagerBuilder.build();

        // isLoaded is ignored: every branch below is decided by the promo values and the activity
        // state alone.
        AdCallback showPromoPopup = new AdCallback() {
            @Override
            public void onResult(boolean isLoaded) {
                AppCompatActivity activity = MainActivity.this;
                PromoConfig promoConfig = new PromoConfig();
                // Promo values are read only when StickerFiles.isActivityGone(activity) is false; otherwise
                // promoConfig keeps what its constructor set. Each field is passed in with its
                // current value and its key.
                if (!StickerFiles.isActivityGone(activity)) {
                    // Debug builds read the promo values differently
                    boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    promoConfig.enabled = promoConfig.remoteValue(debuggable, promoConfig.enabled, "userad_enable");
                    promoConfig.message = promoConfig.remoteValue(debuggable, promoConfig.message, "userad_message");
                    promoConfig.noText = promoConfig.remoteValue(debuggable, promoConfig.noText, "userad_no");
                    promoConfig.title = promoConfig.remoteValue(debuggable, promoConfig.title, "userad_title");
                    promoConfig.url = promoConfig.remoteValue(debuggable, promoConfig.url, "userad_url");
                    promoConfig.yesText = promoConfig.remoteValue(debuggable, promoConfig.yesText, "userad_yes");
                    promoConfig.videoUrl = promoConfig.remoteValue(debuggable, promoConfig.videoUrl, "userad_video_url");
                    promoConfig.imageUrl = promoConfig.remoteValue(debuggable, promoConfig.imageUrl, "userad_image_url");
                    promoConfig.logoUrl = promoConfig.remoteValue(debuggable, promoConfig.logoUrl, "userad_logo_url");
                }
                // PromoContent is built from promoPopup.config, so the check below reads the
                // values set above, or the constructor defaults when the activity was gone.
                PromoPopup promoPopup = new PromoPopup(activity, promoConfig, null, null);
                PromoContent promo = new PromoContent(promoPopup.config);
                // Nothing is shown when promo.enabled is false, when StickerFiles.isActivityGone is true for the host
                // activity, or when any of the four text fields is empty. In each of these cases
                // the callback, if set, gets false.
                if (promo.enabled && !StickerFiles.isActivityGone(promoPopup.activity)) {
                    if (TextUtils.isEmpty(promo.title) || TextUtils.isEmpty(promo.message) || TextUtils.isEmpty(promo.noText)
                            || TextUtils.isEmpty(promo.yesText)) {
                        PromoPopup.Callback callback = promoPopup.callback;
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    } else {
                        PromoPopup.Callback callback = promoPopup.callback;
                        PopupPromoFragment fragment = new PopupPromoFragment();
                        // Not cancelable, so a back press or a touch outside does not dismiss the
                        // dialog.
                        fragment.setCancelable(false);
                        // The fragment gets the promo and the popup's callback through its fields
                        // before it is shown.
                        fragment.promo = promo;
                        fragment.callback = callback;
                        try {
                            // An earlier dialog under tag "popup_ad" is dismissed first if it is
                            // still added; an exception here is only printed, and the new popup is
                            // still posted.
                            Fragment previous = promoPopup.activity.getSupportFragmentManager().findFragmentByTag("popup_ad");
                            if (previous != null && previous.isAdded() && previous instanceof DialogFragment) {
                                ((DialogFragment) previous).dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The show runs 500 ms later on the Looper of the thread that creates this
                        // Handler, so that thread must have one.
                        new Handler().postDelayed(new ShowPopupTask(promoPopup, fragment), 500L);
                    }
                } else {
                    PromoPopup.Callback callback = promoPopup.callback;
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        };

        RemoteConfig.load(this);
        // The delayed interstitial runs when isDebuggable() is true, or when the
        // "main_3sec_admob_enabled" flag and isLoaded() are both true. Both flags are read before
        // the OR is taken.
        boolean delayedAdEnabled = RemoteConfig.getInstance().values.getBoolean("main_3sec_admob_enabled")
                && RemoteConfig.isLoaded();
        // Example: with isDebuggable false, the flag true and isLoaded false, showDelayedAd is
        // false and the promo check runs at once.
        boolean showDelayedAd = RemoteConfig.isDebuggable() || delayedAdEnabled;
        if (showDelayedAd) {
            // After 3000 ms DelayedInterstitial gets the id key, this activity and the popup
            // callback. The callback never reads isLoaded, so the delayed path and the direct call
            // below run the same promo logic.
            new Handler().postDelayed(new DelayedInterstitial("main_3sec_admob_id", this, showPromoPopup), 3000);
        } else {
            // Runs the promo check right away; the false argument changes nothing.
            showPromoPopup.onResult(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Looked up again by id because onCreate keeps the drawer only in a local.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // Ids with no case here still close the drawer and reach the ad show below.
        switch (item.getItemId()) {
            case R.id.tutorial:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case R.id.compass:
                CompassActivity.start(this);
                break;
            case R.id.barcode:
                BarcodeReaderActivity.start(this);
                break;
            case R.id.wa_stickers:
                WAStickersActivity.start(this);
                break;
            case R.id.rate_app:
                // The market: link opens the store page for this package; if nothing handles that
                // scheme, ActivityNotFoundException sends the same id to the web store page
                // instead.
                final String appPackageName = getPackageName();
                try {
                    Intent rateMarketIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName));
                    // NO_HISTORY keeps the store screen out of the back stack once left, and
                    // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                    rateMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(rateMarketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.share_store:
                try {
                    // The text is the phrase, a space and the web store link ending in this
                    // package name; any exception while building or launching the chooser is
                    // ignored.
                    String sAux = "Lets check interesting app";
                    sAux = sAux + " http://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // Subject and chooser title come from the com.bridetor.core resources, not
                    // from this app's R.
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(com.bridetor.core.R.string.app_name));
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, getString(com.bridetor.core.R.string.share_app_chooser)));
                } catch (Exception e) {
                }
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }

        // Runs after every item, matched or not, once the chosen intent has been started;
        // returning true marks the item as handled.
        adManager.show(true);
        return true;
    }
}
