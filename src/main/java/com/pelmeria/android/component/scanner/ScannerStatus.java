package com.pelmeria.android.component.scanner;

/**
 * Whether the device can scan: OK, scanning without autofocus, or not at all.
 */
public enum ScannerStatus {
    OK,
    AUTOFOCUS_UNAVAILABLE,
    NO_CAMERA
}
