/*
 * Carousel style that keeps the default assembly, then adds bottom padding and sets the carousel's
 * height from TopImageAndNewsSizeSpecs.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.wholesale.component.world.carousel.DefaultCarouselStyle;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

public class LegacyCarouselStyle extends DefaultCarouselStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Super runs first so the values below override the defaults.
        super.assemble(factory, context);

        setPaddingBottom(6);

        setHeight(factory.create(TopImageAndNewsSizeSpecs.class).getHeight());
    }
}
