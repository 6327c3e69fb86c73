/*
 * Holds fixed on/off flags, one per barcode symbology, annotated as a product under the commerce
 * path. The values are constants, so every instance enables the same set: QR, EAN-8, EAN-13, Code
 * 39, Code 93, Code 128, Codabar and Interleaved 2 of 5.
 */
package com.pelmeria.android.component.scanner

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = ScanEngineConfig::class)
@ProductId
class ScanEngineConfig {

    val AztecEnabled = false

    val CodebarEnabled = true

    val Code128Enabled = true

    val Code39Enabled = true

    val Code93Enabled = true

    val DataMatrixEnabled = false

    val EAN13Enabled = true

    val EAN8Enabled = true

    val GS1DataBarEnabled = false

    val GS1DataBarExpandedEnabled = false

    val Interleaved2of5Enabled = true

    val MaxiCodeEnabled = false

    val PDF417Enabled = false

    val QREnabled = true

    val UPCEEnabled = false

    val UPCAEnabled = false
}
