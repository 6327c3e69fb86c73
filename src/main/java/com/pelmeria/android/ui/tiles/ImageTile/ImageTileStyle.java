/*
 * Groups the three styles of an image tile: one for the linear container, one for the image and
 * one for the title text.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * An image above its title.
 */
@ProductId
public interface ImageTileStyle {
	LinearLayoutStyle getContainerStyle();

	ImageStyle getIconStyle();

	TextStyle getTitleStyle();
}
