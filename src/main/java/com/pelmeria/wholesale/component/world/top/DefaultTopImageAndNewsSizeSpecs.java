/*
 * Singleton size values for the top image and news area on the commerce/wholesale path. Assembly
 * derives the carousel item height and the top and bottom padding from one scale factor, and sets
 * the total height to their sum. setHeight can later replace that total without changing the item
 * height or the padding.
 */
package com.pelmeria.wholesale.component.world.top;

import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TopImageAndNewsSizeSpecs.class, isSingleton = true, path = "commerce/wholesale")
public class DefaultTopImageAndNewsSizeSpecs implements TopImageAndNewsSizeSpecs, ComponentAssembly {

    /**
     * Zero until assemble runs; getCarouselPadding likewise returns null until then.
     */
    private float _height;
    private float _carouselItemHeight;
    private Padding _padding;

    @Override
    public float getHeight() {
        return _height;
    }

    @Override
    public float getCarouselItemHeight() {
        return _carouselItemHeight;
    }

    @Override
    public Padding getCarouselPadding() {
        return _padding;
    }

    @Override
    public void setHeight(float height) {
        _height = height;
    }

    @Override
    public void assemble(ComponentFactory productFactory, AssemblyContext context) {
        float f = StyleUtil.getFactor(320, 768);

        _carouselItemHeight = StyleUtil.calculateProductForDevice(f, 128, 224);
        float paddingTop = StyleUtil.calculateProductForDevice(f, 10, 23);
        float paddingBottom = StyleUtil.calculateProductForDevice(f, 8, 14);

        // For example, if the item height and paddings came out as 128, 10 and 8, the total would
        // be 146.
        _height = _carouselItemHeight + paddingTop + paddingBottom;
        _padding = new Padding(paddingTop, 0, paddingBottom);
    }
}
