/*
 * Hosts a barcode scanning screen. onCreate applies optional title, ad and background settings
 * from the shared BarcodeReaderConfig instance, adds a BarcodeReaderFragment into the fm_container
 * view and registers itself as that fragment's listener. Results flow back through
 * onBarcodeDetected, which shows the raw value in the result text view and copies it to the
 * clipboard. The clipboard manager and result view are fetched in onCreate, so the callbacks rely
 * on onCreate having run first.
 */
package com.bridetor.barcode.activities;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.admanager.barcode.BarcodeReaderConfig;

import com.bridetor.barcode.BarcodeReaderFragment;
import com.bridetor.barcode.R;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReaderActivity extends AppCompatActivity implements BarcodeReaderFragment.BarcodeReaderListener {

    public ClipboardManager clipboardManager;
    public TextView resultView;

    /**
     * Launches the screen with an explicit intent and no extras, so all customisation comes from
     * BarcodeReaderConfig.instance.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, BarcodeReaderActivity.class));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_barcode);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        resultView = findViewById(R.id.tv_result);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The config is a static singleton that may be null, and each setting applies only when
        // present. backgroundColor is a colour resource id resolved through ContextCompat, and 0
        // means keep the layout's own background.
        BarcodeReaderConfig config = BarcodeReaderConfig.instance;
        if(config!=null) {
            if(config.ads != null){
                config.ads.showTop(this,findViewById(R.id.top));
                config.ads.showBottom(this,findViewById(R.id.bottom));
            }
            if (config.title != null) {
                setTitle(config.title);
            }
            if (config.backgroundColor != 0) {
                findViewById(R.id.root).setBackgroundColor(ContextCompat.getColor(this,config.backgroundColor));
            }
        }

        //create BarcodeReaderFragment object
        BarcodeReaderFragment barcodeFragment = BarcodeReaderFragment.newInstance(true, false, 0);

        //Passing self reference to BarcodeReaderFragment to start receive the results
        barcodeFragment.listener = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fm_container, barcodeFragment);
        fragmentTransaction.commit();

        // Pressing the result expands it to show every line, and lifting the finger collapses it
        // back to two lines. Returning true on both events makes this listener consume the
        // gesture.
        resultView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() ==  MotionEvent.ACTION_UP) {
                    resultView.setMaxLines(2);
                    return true;
                }else if (event.getAction() == MotionEvent.ACTION_DOWN){
                    resultView.setMaxLines(Integer.MAX_VALUE);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up button closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment calls this for each detected barcode, and a null barcode is ignored. Each call
     * replaces both the shown text and the primary clipboard clip with the raw value, so only the
     * latest scan is kept, and it shows a long toast every time.
     */
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        if(barcode == null)
            return;
        resultView.setText(barcode.rawValue);

        ClipData clipboardData = ClipData.newPlainText("label",barcode.rawValue);
        clipboardManager.setPrimaryClip(clipboardData);
        Toast.makeText(this, getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();


    }
    @Override
    public void onScanFinished() {

    }

    @Override
    public void onBarcodesDetected(List<Barcode> originalBarcodes) {

    }

}
