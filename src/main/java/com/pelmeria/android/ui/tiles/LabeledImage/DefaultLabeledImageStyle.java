/*
 * Holds the default look of a labeled image: assemble creates the container, icon and label styles
 * from the factory, gives the icon a corner radius of 5 and gives the label full parent width with
 * 10 of top and left padding. The setters replace a whole sub-style, and the getters return the
 * held instances, so a caller changing them changes this style.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LabeledImageStyle.class)
public class DefaultLabeledImageStyle implements LabeledImageStyle, ComponentAssembly {

	private FrameLayoutStyle _containerStyle;
	private ImageStyle       _iconStyle;
	private TextStyle        _labelStyle;

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
		_containerStyle = componentFactory.create(FrameLayoutStyle.class);
		_iconStyle = componentFactory.create(ImageStyle.class);
		// Only the icon and label get defaults; the container style keeps whatever the factory
		// produced.
		_iconStyle.setCornerRadius(5.0f);
		_labelStyle = componentFactory.create(TextStyle.class);
		// -1 = match parent
		_labelStyle.setWidth(-1.0f);
		_labelStyle.setPaddingTop(10.0f);
		_labelStyle.setPaddingLeft(10.0f);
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
	public TextStyle getLabelStyle() {
		return _labelStyle;
	}

	@Override
	public void setContainerStyle(FrameLayoutStyle value) {
		_containerStyle = value;
	}

	@Override
	public void setIconStyle(ImageStyle value) {
		_iconStyle = value;
	}

	@Override
	public void setLabelStyle(TextStyle value) {
		_labelStyle = value;
	}
}
