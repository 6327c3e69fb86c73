/*
 * Builds the default image tile style when the component factory assembles it. It makes three
 * styles: a vertical linear container centered horizontally, a plain image style for the icon, and
 * a secondary text style for the title. All three fields are set only in assemble, so each getter
 * returns null until the factory has called it.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A vertical tile, centered, with a single line title below the image.
 */
@Product(path = "commerce", productId = ImageTileStyle.class)
public class DefaultImageTileStyle implements ImageTileStyle, ComponentAssembly {
	private LinearLayoutStyle _containerStyle;
	private ImageStyle _iconStyle;
	private TextStyle _titleStyle;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_containerStyle = factory.create(LinearLayoutStyle.class);
		_containerStyle.setOrientation(LinearLayout.VERTICAL);
		_containerStyle.setGravity(Gravity.CENTER_HORIZONTAL);
		_iconStyle = factory.create(ImageStyle.class);
		// The title starts as the secondary text style from the factory and is then limited to one
		// centered line.
		_titleStyle = factory.create(SecondaryTextStyle.class);
		_titleStyle.setMaxLines(1);
		_titleStyle.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public LinearLayoutStyle getContainerStyle() {
		return _containerStyle;
	}

	@Override
	public ImageStyle getIconStyle() {
		return _iconStyle;
	}

	@Override
	public TextStyle getTitleStyle() {
		return _titleStyle;
	}
}
