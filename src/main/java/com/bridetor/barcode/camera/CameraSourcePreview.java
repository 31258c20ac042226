/*
 * Lays out a camera preview surface inside this view group and starts the camera once two
 * conditions meet. The first is startRequested, which outside code sets along with camera, and the
 * second is surfaceReady, which SurfaceCallback sets when the surface exists. startCameraIfReady
 * is the single gate and is tried from both surfaceCreated and onLayout, so whichever happens last
 * triggers the start. After starting, it passes the preview size and facing to the optional
 * GraphicOverlay so drawings line up with the preview. onLayout sizes every child to cover the
 * view at the preview's aspect ratio, cropping the overflow evenly.
 */
package com.bridetor.barcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import lib.admanager.barcode.camera.BarcodeCamera;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    public Context context;
    public SurfaceView surfaceView;
    /**
     * Must be set together with a non-null camera, because startCameraIfReady dereferences camera
     * as soon as both flags are true.
     */
    public boolean startRequested;
    public boolean surfaceReady;
    public BarcodeCamera camera;
    public GraphicOverlay graphicOverlay;

    public CameraSourcePreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        startRequested = false;
        surfaceReady = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void setFlash(boolean isFlashOpen){
    }


    /**
     * Only ORIENTATION_PORTRAIT counts as portrait, and landscape or any other value, such as
     * undefined, yields false.
     */
    public final boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
        return false;
    }

    /**
     * startRequested is cleared only after camera.start returns, so a start that throws leaves the
     * request pending and the next layout or surface creation tries again. The overlay gets the
     * short side as width in portrait and the long side in landscape: a 1280x720 preview gives
     * setCameraInfo(720, 1280, facing) in portrait and (1280, 720, facing) in landscape, and
     * clear() drops graphics left from before.
     */
    public final void startCameraIfReady() throws IOException, SecurityException {
        if (startRequested && surfaceReady) {
            camera.start(surfaceView.getHolder());
            if (graphicOverlay != null) {
                Size size = camera.previewSize;
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    graphicOverlay.setCameraInfo(min, max, camera.facing);
                } else {
                    graphicOverlay.setCameraInfo(max, min, camera.facing);
                }
                graphicOverlay.clear();
            }
            startRequested = false;
        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A 320x240 default is used when there is no camera yet or it has not reported a preview
        // size.
        Size size;
        int previewWidth;
        int previewHeight;
        if (camera != null && (size = camera.previewSize) != null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
        } else {
            previewWidth = 320;
            previewHeight = 240;
        }
        // In portrait the preview width is matched against the view height and the preview height
        // against the view width, so the values are swapped only in landscape.
        if (!isPortraitMode()) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        int width = right - left;
        int height = bottom - top;
        float horizontalRatio = width / (float) previewHeight;
        float verticalRatio = height / (float) previewWidth;
        int finalWidth;
        int finalHeight;
        int leftOffset;
        int topOffset;
        // Scale the preview to fill the view and center the overflow
        if (horizontalRatio > verticalRatio) {
            // The width fits exactly here, and the taller scaled height overflows and is split
            // evenly above and below.
            finalHeight = (int) (previewWidth * horizontalRatio);
            topOffset = (finalHeight - height) / 2;
            finalWidth = width;
            leftOffset = 0;
        } else {
            // Taking the larger ratio makes the scaled preview cover both dimensions. Example: a
            // 1080x2000 portrait view with a 1280x720 preview gives a horizontal ratio of 1.5 and
            // a vertical ratio of 1.5625, so finalWidth = 1125, leftOffset = 22, and children span
            // x -22 to 1103 at full height.
            finalWidth = (int) (previewHeight * verticalRatio);
            leftOffset = (finalWidth - width) / 2;
            finalHeight = height;
            topOffset = 0;
        }
        // Every child, the surface view included, gets the same oversized bounds, and the negative
        // offsets push the cropped part outside the view.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(-1 * leftOffset, -1 * topOffset, finalWidth - leftOffset, finalHeight - topOffset);
        }
        // Layout is one of the two points where a pending start can proceed, and failures here are
        // only logged.
        try {
            startCameraIfReady();
        } catch (SecurityException e) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    /**
     * Declared as an inner class so it can set the enclosing view's surfaceReady flag.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            try {
                startCameraIfReady();
            } catch (SecurityException e) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag, so any later start waits for a new surface.
            surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        }
    }

}
