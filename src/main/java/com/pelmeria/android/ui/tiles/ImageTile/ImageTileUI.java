package com.pelmeria.android.ui.tiles.ImageTile;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * An image with a title below; a placeholder shows until the image is loaded.
 */
@ProductId
public interface ImageTileUI extends ComponentUI {
	void applyStyle(ImageTileStyle style);

	void setPlaceholderId(int placeholderId);

	void setImageProvider(ImageProvider imageProvider);

	void setTitle(String title);

	void setTitle(int title);

	void hideTitle(boolean hide);

	void setImageTransitionDuration(int duration);
}
