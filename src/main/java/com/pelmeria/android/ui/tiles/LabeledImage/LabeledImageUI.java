/*
 * Declares what a labeled image tile offers: applying a LabeledImageStyle, setting the image
 * source, and setting the label text or resource.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LabeledImageUI extends ComponentUI {
	void applyStyle(LabeledImageStyle imageStyle);

	void setImageProvider(ImageProvider imageProvider);

	void setLabel(String label);

	void setLabel(int label);
}
