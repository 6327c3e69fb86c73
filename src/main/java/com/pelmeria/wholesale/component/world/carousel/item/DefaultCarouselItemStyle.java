/*
 * Builds the five styles of a carousel item once in assemble, and its getters return those same
 * instances. Sizes derive from the specs' carousel item height. The two image styles share one
 * full-size setup and differ only in scale type. The label container spans the full width at the
 * bottom, with a translucent dark background behind single-line white text.
 */
package com.pelmeria.wholesale.component.world.carousel.item;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

/**
 * Carousel items as high as the specs' item height and twice as wide; the label is a white line
 * over a dark bar at the bottom.
 */
@Product(productId = CarouselItemStyle.class, path = "commerce/wholesale")
public class DefaultCarouselItemStyle implements CarouselItemStyle, ComponentAssembly {

    private FrameLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private ImageStyle _placeholderStyle;
    private LinearLayoutStyle _labelContainerStyle;
    private TextStyle _labelStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        float height = factory.create(TopImageAndNewsSizeSpecs.class).getCarouselItemHeight();

        _containerStyle = factory.create(FrameLayoutStyle.class);
        _containerStyle.setHeight(height);
        // The width is twice the height, e.g. an item height of 100 gives an item 200 wide and 100
        // high.
        _containerStyle.setWidth(2 * height);

        _iconStyle = createImageStyle(factory);
        // The news image fills the whole item and is cropped to fit.
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        _placeholderStyle = createImageStyle(factory);
        // The placeholder is scaled down to fit without cropping and keeps its proportions.
        _placeholderStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        _labelContainerStyle = factory.create(LinearLayoutStyle.class);
        _labelContainerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _labelContainerStyle.setLayoutGravity(Gravity.BOTTOM);
        // An ARGB colour of black with partial alpha, so the image shows through behind the label.
        _labelContainerStyle.setBackgroundColor(0x99000000);

        _labelStyle = factory.create(TextStyle.class);
        _labelStyle.setTextColor(Color.WHITE);
        // A single line with small vertical padding keeps the bar low over the image.
        _labelStyle.setMaxLines(1);
        _labelStyle.setPaddingLeft(8);
        _labelStyle.setPaddingRight(8);
        _labelStyle.setPaddingTop(4);
        _labelStyle.setPaddingBottom(4);
    }

    /**
     * Both image styles match the container in both directions, so the icon exactly covers the
     * placeholder.
     */
    private ImageStyle createImageStyle(ComponentFactory factory) {
        ImageStyle style = factory.create(ImageStyle.class);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return style;
    }

    @Override
    public FrameLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public ImageStyle getPlaceholderStyle() {
        return _placeholderStyle;
    }

    @Override
    public LinearLayoutStyle getLabelContainerStyle() {
        return _labelContainerStyle;
    }

    @Override
    public TextStyle getLabelStyle() {
        return _labelStyle;
    }
}
