/*
 * Robolectric tests for the barcode reader screen. A decoded QR code must be shown, copied and
 * toasted; a configured title must be used and a null result ignored. Touching the result expands
 * it, and the home item closes the screen. A camera that throws a SecurityException on start must
 * not crash layout or resume. The scan test feeds the camera a generated image through the
 * barcode.camera.image system property, and tearDown clears it and the config singleton so no
 * state carries into the next test.
 */
package com.bridetor.barcode.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bridetor.barcode.BarcodeReaderFragment;
import com.bridetor.barcode.R;
import com.bridetor.barcode.camera.CameraSourcePreview;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import lib.admanager.barcode.BarcodeReaderConfig;
import lib.admanager.barcode.camera.BarcodeCamera;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarcodeReaderActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Both the config and the property are process-wide, so they must be reset after every
        // test.
        BarcodeReaderConfig.instance = null;
        System.clearProperty("barcode.camera.image");
    }

    @Test
    public void scanShowsCopiesAndToastsTheCode() throws Exception {
        // A 200 by 200 module matrix of the text, later drawn one pixel per module.
        BitMatrix matrix = new QRCodeWriter().encode("Hello, scanner", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Row-major order: index i maps to x = i % 200 and y = i / 200, so i = 201 is the
            // pixel at (1, 1).
            pixels[i] = matrix.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        }
        File png = folder.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 is ignored and the decoder sees the
            // exact pattern.
            Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("barcode.camera.image", png.getPath());
        BarcodeReaderActivity activity = open();
        BarcodeReaderFragment fragment = (BarcodeReaderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fm_container);

        // The surface appears, as on a device once the screen is drawn.
        fragment.preview.new SurfaceCallback().surfaceCreated(fragment.preview.surfaceView.getHolder());
        // Runs the main-thread work posted since, so the detected code reaches the views before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Hello, scanner", activity.resultView.getText().toString());
        assertEquals("Hello, scanner", activity.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configTitleShowsAndNullCodeChangesNothing() {
        BarcodeReaderConfig.instance = new BarcodeReaderConfig();
        BarcodeReaderConfig.instance.title = "Scan";
        BarcodeReaderActivity activity = open();

        // A null result must leave the text, clipboard and toasts as they were.
        activity.onBarcodeDetected(null);

        assertEquals("", activity.resultView.getText().toString());
        assertFalse(activity.clipboardManager.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Scan", activity.getTitle().toString());
    }

    @Test
    public void touchShowsAllLinesUntilReleaseAndUpArrowCloses() {
        BarcodeReaderActivity activity = open();

        // While pressed, the result shows every line; on release it goes back to two.
        activity.resultView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Integer.MAX_VALUE, activity.resultView.getMaxLines());
        activity.resultView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(2, activity.resultView.getMaxLines());

        // The up arrow is the home menu item, and selecting it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraWithoutPermissionCrashesNeitherLayoutNorResume() {
        ActivityController<BarcodeReaderActivity> controller = Robolectric.buildActivity(BarcodeReaderActivity.class).setup();
        CameraSourcePreview preview = ((BarcodeReaderFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fm_container)).preview;
        // The camera's permission was revoked while the screen was open.
        preview.camera = new BarcodeCamera() {
            @Override
            public void start(SurfaceHolder holder) {
                throw new SecurityException("CAMERA not granted");
            }
        };
        // Marks the surface as ready, so layout and resume both try to start the throwing camera.
        preview.surfaceReady = true;

        preview.layout(0, 0, 123, 45);
        // The test fails if the SecurityException escapes layout or the pause and resume cycle.
        controller.pause().resume();

        // The start was still requested, even though the camera refused it.
        assertTrue(preview.startRequested);
    }

    private BarcodeReaderActivity open() {
        // Creates, starts and resumes the activity, returning it ready for use.
        return Robolectric.buildActivity(BarcodeReaderActivity.class).setup().get();
    }
}
