/*
 * The pack list screen. It hands its RecyclerView to StickerPackLoader.loadPacks.
 */
package com.bridetor.wastickers.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.export.StickerPackLoader;
import app.sticker.export.loader.StickerLoader;

import com.bridetor.wastickers.R;

/**
 * The sticker pack list.
 */
public class WAStickersActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WAStickersActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wastickers);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Each creation makes a new StickerLoader, so a recreated screen gets its own single
        // background thread. Two null arguments and the shared StickerPackLoader.instance are
        // passed along.
        StickerPackLoader.loadPacks(this, new StickerLoader(), recyclerView, null, null, StickerPackLoader.instance);
    }
}
