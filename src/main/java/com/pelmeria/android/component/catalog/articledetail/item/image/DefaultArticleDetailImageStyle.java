/*
 * Builds the fixed styles used by the article detail image. The container is white, full width and
 * has a light grey ripple. The image is padded by 16 on every side, and the zoom and more icons
 * are padded only on their right and bottom edges. All values are set once in assemble, and the
 * getters return those same instances, which are null before assembly.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.graphics.Color;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=ArticleDetailImageStyle.class)
public class DefaultArticleDetailImageStyle implements ArticleDetailImageStyle, ComponentAssembly {

    private RelativeLayoutStyle _containerStyle;
    private ImageStyle _imageStyle;
    private ImageStyle _zoomIconStyle;
    private ImageStyle _moreIconStyle;

    @Override
    public RelativeLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getImageStyle() {
        return _imageStyle;
    }

    @Override
    public ImageStyle getZoomIconStyle() {
        return _zoomIconStyle;
    }

    @Override
    public ImageStyle getMoreIconStyle() {
        return _moreIconStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(RelativeLayoutStyle.class);
        _containerStyle.setBackgroundColor(Color.WHITE);
        // match parent
        _containerStyle.setWidth(-1.0F);
        // Opaque light grey in ARGB form, used as the touch ripple over the white background.
        _containerStyle.setRippleColor(0xFFDCDCDC);

        _imageStyle = factory.create(ImageStyle.class);
        // Uniform padding on all four sides keeps the image clear of the container's edges.
        _imageStyle.setPadding(new Padding(16.0F));

        _zoomIconStyle = factory.create(ImageStyle.class);
        // The zoom icon takes both its right and bottom insets from the theme's default padding.
        // The more icon uses the default spacing on the right but the same bottom padding, so both
        // icons sit at the same distance from the bottom edge.
        Padding padding = AppTheme.getDefaultPadding();
        _zoomIconStyle.setPaddingRight(padding.right);
        _zoomIconStyle.setPaddingBottom(padding.bottom);

        _moreIconStyle = factory.create(ImageStyle.class);
        _moreIconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _moreIconStyle.setPaddingBottom(padding.bottom);
    }
}
