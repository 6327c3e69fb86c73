package com.pelmeria.android.ui.tiles.LabeledImage;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * An image with a label drawn over it; the container's size is the image's size.
 */
@ProductId
public interface LabeledImageStyle {
	FrameLayoutStyle getContainerStyle();

	void setContainerStyle(FrameLayoutStyle value);

	ImageStyle getIconStyle();

	void setIconStyle(ImageStyle value);

	TextStyle getLabelStyle();

	void setLabelStyle(TextStyle value);
}
