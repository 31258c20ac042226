/*
 * Draws a set of Graphic items over the camera preview and gives them the scale needed to map
 * preview coordinates into view pixels. All access to the graphics set and the preview info goes
 * through lock, and every change ends in postInvalidate, so the mutators can be called off the UI
 * thread while onDraw runs on it. The scale factors stay at their initial 1.0 until setCameraInfo
 * supplies nonzero preview dimensions. onDraw recomputes them from the canvas size on each frame
 * and then has every graphic draw itself.
 */
package com.bridetor.barcode.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    public final Object lock = new Object();
    public int previewWidth;
    public int previewHeight;
    public float widthScaleFactor = 1.0f;
    public float heightScaleFactor = 1.0f;
    public int facing = 0;
    /**
     * Because this is a HashSet, adding the same graphic twice keeps one copy, and draw order is
     * unspecified.
     */
    public Set<T> graphics = new HashSet<>();

    public abstract static class Graphic {
        public GraphicOverlay overlay;

        public Graphic(GraphicOverlay graphicOverlay) {
            this.overlay = graphicOverlay;
        }

        public abstract void draw(Canvas canvas);

        // Scales an x coordinate to the view, mirrored for the front camera
        public float translateX(float pixels) {
            // Example: a preview width of 720 drawn on a 1080-wide canvas gives a factor of 1.5,
            // so x = 100 maps to 150, or to getWidth() - 150 for the front camera.
            if (this.overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return this.overlay.getWidth() - (pixels * this.overlay.widthScaleFactor);
            }
            return pixels * this.overlay.widthScaleFactor;
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (this.lock) {
            this.graphics.clear();
        }
        postInvalidate();
    }

    public void add(T t) {
        synchronized (this.lock) {
            this.graphics.add(t);
        }
        postInvalidate();
    }

    public void remove(T t) {
        synchronized (this.lock) {
            this.graphics.remove(t);
        }
        postInvalidate();
    }

    /**
     * Returns a snapshot so callers can iterate without holding the lock or racing with add and
     * remove.
     */
    public List<T> getGraphics() {
        List<T> copy;
        synchronized (this.lock) {
            copy = new Vector<>(this.graphics);
        }
        return copy;
    }

    public float getHeightScaleFactor() {
        return this.heightScaleFactor;
    }


    public float getWidthScaleFactor() {
        return this.widthScaleFactor;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            // Check if the preview dimensions have been set to avoid division by zero
            if (this.previewWidth != 0 && this.previewHeight != 0) {
                this.widthScaleFactor = (float) canvas.getWidth() / this.previewWidth;
                this.heightScaleFactor = (float) canvas.getHeight() / this.previewHeight;
            }
            for (T graphic : this.graphics) {
                graphic.draw(canvas);
            }
        }
    }

    public void setCameraInfo(int width, int height, int cameraFacing) {
        synchronized (this.lock) {
            this.previewWidth = width;
            this.previewHeight = height;
            this.facing = cameraFacing;
        }
        postInvalidate();
    }
}
