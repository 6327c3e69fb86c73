/*
 * Builds the carousel container style from TopImageAndNewsSizeSpecs: full width, the specs' height
 * and carousel padding, clipping turned off, and an item spacing chosen by device.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.view.ViewGroup;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

/**
 * Full-width carousel sized by the top image and news specs; items may draw beyond the padding.
 */
@Product(productId = CarouselStyle.class, path = "commerce/wholesale")
public class DefaultCarouselStyle extends StyleBase implements CarouselStyle {

    private float _spacing;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        TopImageAndNewsSizeSpecs specs = factory.create(TopImageAndNewsSizeSpecs.class);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(specs.getHeight());
        setPadding(specs.getCarouselPadding());
        // With both clip flags off, items can draw into the padding and past the container's
        // bounds, such as neighbours peeking in at the edges.
        setClipChildren(false);
        setClipToPadding(false);
        // Spacing in dp, one of two values by device.
        _spacing = StyleUtil.getValueForDevice(10, 20);
    }

    @Override
    public float getSpacing() {
        return _spacing;
    }
}
