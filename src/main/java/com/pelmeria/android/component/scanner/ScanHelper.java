/*
 * Holds a ZXing MultiFormatReader that is built lazily from the ScanEngineConfig created by
 * assemble, so assemble must run before the first decode. decode copies a bitmap into ARGB pixels,
 * lets the reader look for any enabled symbology, and turns a hit into a Barcode through
 * ZXingBarcodeFactory. getScannerStatus only checks the camera features the device reports and
 * needs no reader.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelmeria.android.component.scanner.zxing.ZXingBarcodeFactory;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Tells whether the device can scan and decodes images with the ZXing reader, limited to the
 * symbologies enabled in ScanEngineConfig.
 */
@Product(path = "commerce", productId = ScanHelper.class)
public class ScanHelper implements ComponentAssembly {

    private ScanEngineConfig _config;
    private MultiFormatReader _reader;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The config is read only later, when loadLibrary builds the reader; changes to it after
        // that have no effect on this instance.
        _config = factory.create(ScanEngineConfig.class);
    }

    /**
     * Sets up the decoder with the enabled formats; decode calls it when needed.
     */
    public synchronized void loadLibrary() {
        // The reader is built once; later calls return at once, so decode can call this before
        // each image.
        if (_reader != null) return;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if (_config.getAztecEnabled()) formats.add(BarcodeFormat.AZTEC);
        if (_config.getCodebarEnabled()) formats.add(BarcodeFormat.CODABAR);
        if (_config.getCode128Enabled()) formats.add(BarcodeFormat.CODE_128);
        if (_config.getCode39Enabled()) formats.add(BarcodeFormat.CODE_39);
        if (_config.getCode93Enabled()) formats.add(BarcodeFormat.CODE_93);
        if (_config.getDataMatrixEnabled()) formats.add(BarcodeFormat.DATA_MATRIX);
        if (_config.getEAN13Enabled()) formats.add(BarcodeFormat.EAN_13);
        if (_config.getEAN8Enabled()) formats.add(BarcodeFormat.EAN_8);
        if (_config.getGS1DataBarEnabled()) formats.add(BarcodeFormat.RSS_14);
        if (_config.getGS1DataBarExpandedEnabled()) formats.add(BarcodeFormat.RSS_EXPANDED);
        if (_config.getInterleaved2of5Enabled()) formats.add(BarcodeFormat.ITF);
        if (_config.getMaxiCodeEnabled()) formats.add(BarcodeFormat.MAXICODE);
        if (_config.getPDF417Enabled()) formats.add(BarcodeFormat.PDF_417);
        if (_config.getQREnabled()) formats.add(BarcodeFormat.QR_CODE);
        if (_config.getUPCEEnabled()) formats.add(BarcodeFormat.UPC_E);
        if (_config.getUPCAEnabled()) formats.add(BarcodeFormat.UPC_A);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER makes ZXing spend more time per image so that it finds codes more reliably.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // decodeWithState below reuses the hints set here instead of setting them up again on each
        // call.
        _reader = new MultiFormatReader();
        _reader.setHints(hints);
    }

    public ScannerStatus getScannerStatus(Context context) {
        PackageManager pm = context.getPackageManager();
        // A device without any camera is reported before autofocus is checked, so NO_CAMERA takes
        // precedence over AUTOFOCUS_UNAVAILABLE.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return ScannerStatus.NO_CAMERA;
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
                ? ScannerStatus.OK : ScannerStatus.AUTOFOCUS_UNAVAILABLE;
    }

    /**
     * Returns the barcode found in the image, or null when there is none.
     */
    public synchronized Barcode decode(Bitmap image) {
        // loadLibrary and decode both lock this instance, so the reader is never built or used by
        // two threads at once.
        loadLibrary();
        int width = image.getWidth();
        int height = image.getHeight();
        // One ARGB int per pixel: a 640 by 480 frame needs 307200 entries, and the array is
        // allocated anew for each image.
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white by local thresholds, which
            // copes with uneven lighting in camera frames.
            Result result = _reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return ZXingBarcodeFactory.INSTANCE.build(result.getText(), result.getBarcodeFormat());
        } catch (NotFoundException e) {
            return null;
        } finally {
            // reset runs whether or not a code was found, so state from one decode does not carry
            // over to the next image.
            _reader.reset();
        }
    }
}
