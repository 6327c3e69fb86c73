package com.pelmeria.android.component.scanner;

/**
 * Gets the first look at a scanned barcode. Returns true when it consumed the barcode.
 */
public interface BarcodeHandler {
    boolean handleBarcode(Barcode target, BarcodeHandlerDelegate delegate);
}
