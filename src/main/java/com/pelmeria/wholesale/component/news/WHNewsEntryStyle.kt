/*
 * Wholesale news entry style whose image aspect ratio is copied from the carousel item's container
 * proportions, so news images match carousel items.
 */
package com.pelmeria.wholesale.component.news

import com.pelmeria.android.component.news.NewsEntryStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle

@Product(productId = NewsEntryStyle::class, path = "commerce/wholesale")
class WHNewsEntryStyle: NewsEntryStyle, ComponentAssembly {
    /**
     * Stays 1 until assemble runs.
     */
    override var imageAspectRatio: Float = 1f

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val carouselItemStyle = factory.create<CarouselItemStyle>(CarouselItemStyle::class.java)

        // Float division, so width 300 and height 200 give 1.5; a zero height yields Infinity or
        // NaN rather than an exception.
        imageAspectRatio = carouselItemStyle.containerStyle.width / carouselItemStyle.containerStyle.height
    }

}
