/*
 * Default `NewsEntryStyle` for the commerce path, with square images (ratio 1.0).
 */
package com.pelmeria.android.component.news

import com.pelmeria.utils.componentfactory.Product

@Product(productId = NewsEntryStyle::class, path = "commerce")
class DefaultNewEntryStyle: NewsEntryStyle {
    // NewsEntryStyle
    override var imageAspectRatio: Float = 1.0f
}
