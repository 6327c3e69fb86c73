package com.pelmeria.stubs.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.component.scanner.ScanImageSource;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.RepositoryBuilder;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the device's camera, which the scanner screen reads through {@link ScanImageSource}. {@link #install}
 * gives the device a camera with autofocus and registers this source for the product id, as the app's configurators
 * register theirs. What is in front of the lens is a barcode drawn with ZXing's own writers from the value a test
 * points the camera at; while the scanner has the camera open, it gets that image as a frame, on the camera's
 * thread.
 */
public class Camera implements ScanImageSource {

    private static Bitmap _inFrontOfLens;
    private static Consumer<Bitmap> _open;

    /** Gives the device a camera and registers it as the scanner's image source; call after the app has started. */
    public static synchronized void install() {
        _inFrontOfLens = null;
        _open = null;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        RepositoryBuilder.getRepositoryBuilder().add(CommerceProducts.PRODUCT_PATH, ScanImageSource.class,
                new DefaultProductFactory(Camera.class));
    }

    /** Holds a barcode of this format and contents in front of the lens. */
    public static synchronized void pointAt(BarcodeFormat format, String contents) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 200);
        Bitmap image = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        image.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        _inFrontOfLens = image;
        if (_open != null) frame(_open, image);
    }

    @Override
    public void open(Context context, Consumer<Bitmap> imageConsumer) {
        synchronized (Camera.class) {
            _open = imageConsumer;
            if (_inFrontOfLens != null) frame(imageConsumer, _inFrontOfLens);
        }
    }

    @Override
    public void close() {
        synchronized (Camera.class) {
            _open = null;
        }
    }

    private static void frame(Consumer<Bitmap> consumer, Bitmap image) {
        Thread thread = new Thread(() -> consumer.accept(image), "camera");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
