// Stand-in for the maker's barcode camera source: its lens sees the image file that the system
// property barcode.camera.image names, and ZXing finds the codes in it once per start.
package lib.admanager.barcode.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.IOException;

public class BarcodeCamera {
    public Size previewSize;
    public int facing;
    /** Gets each code found, on start's thread. */
    public Callback callback;

    public interface Callback {
        void onDetected(Barcode barcode);
    }

    public void start(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("barcode.camera.image");
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            throw new IOException(path);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        previewSize = new Size(w, h);
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))) {
                Barcode barcode = new Barcode();
                barcode.rawValue = result.getText();
                ResultPoint[] points = result.getResultPoints();
                barcode.cornerPoints = new Point[points.length];
                for (int i = 0; i < points.length; i++) {
                    barcode.cornerPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
                }
                callback.onDetected(barcode);
            }
        } catch (NotFoundException e) {
            // No code in sight.
        }
    }

    /** Decoding ends with start, so there is nothing left to stop. */
    public void stop() {
    }
}
