/*
 * Lists the symbologies a scanned barcode can report, with OTHER for any unmapped format.
 */
package com.pelmeria.android.component.scanner

enum class BarcodeType {
    AZTEC,
    CODABAR,
    CODE39,
    CODE93,
    CODE128,
    DATA_MATRIX,
    EAN8,
    EAN13,
    GS1_DATA_BAR,
    GS1_DATA_BAR_EXPANDED,
    ITF,
    MAXI_CODE,
    PDF417,
    QR_CODE,
    UPCE,
    OTHER
}
