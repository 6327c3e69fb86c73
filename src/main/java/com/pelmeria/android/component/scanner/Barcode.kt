/*
 * Holds a scanned value with its symbology, and classifies the value by its prefix as a URL or a
 * vCard.
 */
package com.pelmeria.android.component.scanner

data class Barcode(var value: String, val type: BarcodeType) {

    val isUrl get() =
        value.startsWith("http://")
        || value.startsWith("https://")
        || value.startsWith("market://")
        || value.startsWith("mailto:")

    val isVCard get() = value.startsWith("BEGIN:VCARD")
}
