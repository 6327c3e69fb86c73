/*
 * Holds the Nexmart path and its ProductPath form used when registering products.
 */
package com.pelmeria.nexmart

import com.pelmeria.utils.componentfactory.ProductPath

object NexmartProducts {
    /* Path */
    const val PATH = "commerce/wholesale/nexmart"
    val PRODUCT_PATH = ProductPath(PATH)
}
