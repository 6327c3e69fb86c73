/*
 * Style contract for news entries, holding a mutable image aspect ratio.
 */
package com.pelmeria.android.component.news

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface NewsEntryStyle {
    var imageAspectRatio: Float
}
