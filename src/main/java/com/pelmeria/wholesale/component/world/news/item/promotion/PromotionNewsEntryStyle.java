/*
 * Sets the size and look of one promotion tile and exposes its three parts to
 * PromotionNewsEntryItem and to patches. The container, the image and the title share one width
 * chosen per device, so they line up. The getters return null until assemble has run.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A promotion: its image with the entry's label over it, and up to two lines of title below.
 */
@Product(productId = PromotionNewsEntryStyle.class, path = "commerce/wholesale")
@ProductId
public class PromotionNewsEntryStyle implements ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private LabeledImageStyle _imageStyle;
    private TextStyle _titleStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The two value pairs keep the image at about 3:2. 140/93 ≈ 1.51 and 200/133 ≈ 1.50,
        // whichever pair getValueForDevice picks.
        float width = StyleUtil.getValueForDevice(140, 200);
        float height = StyleUtil.getValueForDevice(93, 133);

        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(width);

        _imageStyle = factory.create(LabeledImageStyle.class);
        // The image container and the icon get the same fixed box. With CENTER_CROP the picture is
        // scaled to fill that box, and edges that overflow are cut off, so pictures of other
        // ratios keep their proportions.
        _imageStyle.getContainerStyle().setWidth(width);
        _imageStyle.getContainerStyle().setHeight(height);
        _imageStyle.getIconStyle().setWidth(width);
        _imageStyle.getIconStyle().setHeight(height);
        _imageStyle.getIconStyle().setScaleType(ImageView.ScaleType.CENTER_CROP);

        _titleStyle = factory.create(SecondaryTextStyle.class);
        _titleStyle.setWidth(width);
        // At most two lines, so a long title cannot make the tile grow past two lines of text.
        _titleStyle.setMaxLines(2);
        _titleStyle.setGravity(Gravity.START);
        _titleStyle.setPaddingTop(4);
    }

    /**
     * Each getter returns the held object, not a copy, so a patch that changes it, like the legacy
     * patch, changes what every item applies afterwards.
     */
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    public LabeledImageStyle getImageStyle() {
        return _imageStyle;
    }

    public TextStyle getTitleStyle() {
        return _titleStyle;
    }
}
