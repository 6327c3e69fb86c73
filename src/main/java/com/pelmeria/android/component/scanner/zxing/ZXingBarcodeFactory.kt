/*
 * Turns a ZXing decode result into the app's Barcode model. build pairs the decoded text with a
 * BarcodeType chosen by ifxType, which maps each ZXing format that has a counterpart and falls
 * back to OTHER.
 */
package com.pelmeria.android.component.scanner.zxing

import com.pelmeria.android.component.scanner.Barcode
import com.pelmeria.android.component.scanner.BarcodeType

internal object ZXingBarcodeFactory {

    /**
     * The value is passed through unchanged; only the format is translated.
     */
    fun build(value: String, zxingType: com.google.zxing.BarcodeFormat): Barcode {
        return Barcode(value, ifxType(zxingType))
    }

    /**
     * Matches on the exact enum case, so any format without a branch lands in else; for example,
     * UPC_A has no case here and yields OTHER.
     */
    private fun ifxType(zxingType: com.google.zxing.BarcodeFormat) = when(zxingType) {
        com.google.zxing.BarcodeFormat.AZTEC -> BarcodeType.AZTEC
        com.google.zxing.BarcodeFormat.CODABAR -> BarcodeType.CODABAR
        com.google.zxing.BarcodeFormat.CODE_39 -> BarcodeType.CODE39
        com.google.zxing.BarcodeFormat.CODE_93 -> BarcodeType.CODE93
        com.google.zxing.BarcodeFormat.CODE_128 -> BarcodeType.CODE128
        com.google.zxing.BarcodeFormat.DATA_MATRIX -> BarcodeType.DATA_MATRIX
        com.google.zxing.BarcodeFormat.EAN_8 -> BarcodeType.EAN8
        com.google.zxing.BarcodeFormat.EAN_13 -> BarcodeType.EAN13
        com.google.zxing.BarcodeFormat.ITF -> BarcodeType.ITF
        com.google.zxing.BarcodeFormat.MAXICODE -> BarcodeType.MAXI_CODE
        com.google.zxing.BarcodeFormat.PDF_417 -> BarcodeType.PDF417
        com.google.zxing.BarcodeFormat.QR_CODE -> BarcodeType.QR_CODE
        com.google.zxing.BarcodeFormat.UPC_E -> BarcodeType.UPCE
        else -> BarcodeType.OTHER
    }
}
