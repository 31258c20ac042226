/*
 * Hosts the camera preview. onCreateView wires a new BarcodeCamera and the overlay into the
 * preview, onResume asks it to start, and onPause stops it. Each detected code is posted to the
 * main thread, drawn as a BoxGraphic and passed to listener. listener must therefore be set before
 * the first code arrives.
 */
package com.bridetor.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import lib.admanager.barcode.camera.BarcodeCamera;

import com.bridetor.barcode.camera.CameraSourcePreview;
import com.bridetor.barcode.camera.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.IOException;
import java.util.List;

/** Runs the camera while resumed; boxes each code found and hands it to the listener on the main thread. */
public class BarcodeReaderFragment extends Fragment {

    public BarcodeReaderListener listener;
    public CameraSourcePreview preview;

    public interface BarcodeReaderListener {
        void onBarcodeDetected(Barcode barcode);
        void onScanFinished();
        void onBarcodesDetected(List<Barcode> barcodes);
    }

    /** The camera's settings, kept for it; the stand-in camera reads none. */
    public static BarcodeReaderFragment newInstance(boolean autoFocus, boolean useFlash, int mode) {
        // The settings go in the arguments bundle, which survives the fragment being recreated,
        // unlike plain fields.
        Bundle args = new Bundle();
        args.putBoolean("autoFocus", autoFocus);
        args.putBoolean("useFlash", useFlash);
        args.putInt("mode", mode);
        BarcodeReaderFragment fragment = new BarcodeReaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_reader, container, false);
        preview = view.findViewById(R.id.preview);
        GraphicOverlay<BoxGraphic> overlay = view.findViewById(R.id.graphic_overlay);
        preview.graphicOverlay = overlay;
        // A fresh camera comes with each view; onResume and onPause reach it only through
        // preview.camera.
        preview.camera = new BarcodeCamera();
        // Posted even from the main thread: the preview clears the overlay once start returns.
        preview.camera.callback = barcode -> preview.post(() -> {
            overlay.add(new BoxGraphic(overlay, barcode.getBoundingBox()));
            // Only onBarcodeDetected is called from here; onScanFinished and onBarcodesDetected
            // are never called by this class.
            listener.onBarcodeDetected(barcode);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        preview.startRequested = true;
        try {
            preview.startCameraIfReady();
        } catch (IOException | SecurityException e) {
            // startRequested stays set, so the next layout or surface tries again.
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the camera is stopped. The preview, its overlay and the camera callback stay in
        // place for the next onResume.
        preview.camera.stop();
    }

    /** A code's box, scaled from the camera image to the overlay. */
    public static class BoxGraphic extends GraphicOverlay.Graphic {
        /**
         * In camera-image pixels. draw scales it every time, so a change in the overlay's scale
         * shows on the next draw.
         */
        public Rect box;
        /**
         * A green outline with no fill, so the code under it stays visible.
         */
        public Paint paint = new Paint();

        public BoxGraphic(GraphicOverlay overlay, Rect box) {
            super(overlay);
            this.box = box;
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void draw(Canvas canvas) {
            // Mirrored, left and right swap: drawRect sorts them.
            canvas.drawRect(translateX(box.left), box.top * overlay.heightScaleFactor,
                    translateX(box.right), box.bottom * overlay.heightScaleFactor, paint);
        }
    }
}
