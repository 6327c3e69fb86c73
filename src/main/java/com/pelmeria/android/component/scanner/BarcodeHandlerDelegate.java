package com.pelmeria.android.component.scanner;

/**
 * The scanner as seen by a barcode handler.
 */
public interface BarcodeHandlerDelegate {
    /** Drops the current result so scanning goes on. */
    void clearResult();
}
