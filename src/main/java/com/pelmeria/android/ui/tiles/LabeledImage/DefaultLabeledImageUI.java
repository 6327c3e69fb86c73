/*
 * Shows an image with a text label stacked in a frame container, the label added after the image.
 * assemble builds the children, shows the placeholder and applies the default LabeledImageStyle;
 * applying a style also sizes the container root from the container style and records that size as
 * _imageSize for loadImage. setImageProvider swaps the new DrawableObservable into the
 * ObservableSwapper observed by this instance, whose onDrawableUpdated sets the image under the
 * swapper lock.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LabeledImageUI.class)
public class DefaultLabeledImageUI implements LabeledImageUI, ComponentAssembly, DrawableObserver {

	private FrameLayoutUI _container;
	private ImageUI       _imageUI;
	private TextUI        _label;
	private final ObservableSwapper<DrawableObservable, DrawableObserver> _bitmapSwapper = new ObservableSwapper<>(this);
	private ImageSize _imageSize;


	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
		_container = componentFactory.create(FrameLayoutUI.class);

		_imageUI = componentFactory.create(ImageUI.class);
		_container.addChild(_imageUI);
		// Set before any provider, so the image has content from the start.
		showPlaceholder();

		_label = componentFactory.create(TextUI.class);
		_container.addChild(_label);

		LabeledImageStyle labeledImageStyle = componentFactory.create(LabeledImageStyle.class);
		applyStyle(labeledImageStyle);
	}

	@Override
	public View getRoot() {
		return _container.getRoot();
	}

	@Override
	public void setVisibility(int visible) {
		_container.setVisibility(visible);
	}

	@Override
	public int getVisibility() {
		return _container.getVisibility();
	}

	@Override
	public void applyStyle(LabeledImageStyle imageStyle) {
		FrameLayoutStyle frameStyle = imageStyle.getContainerStyle();
		_container.applyStyle(frameStyle);

		ImageStyle iconStyle = imageStyle.getIconStyle();
		_imageUI.applyStyle(iconStyle);

		TextStyle labelStyle = imageStyle.getLabelStyle();
		_label.applyStyle(labelStyle);

		prepareSize(imageStyle);
	}

	@Override
	public void setImageProvider(ImageProvider imageProvider) {
		DrawableObservable observable = imageProvider != null ? imageProvider.loadImage(_imageSize) : null;
		// Unlike the image tile, the placeholder is shown unconditionally here; no flag tracks
		// whether it is already visible.
		_bitmapSwapper.swapAndNotify(observable, this::showPlaceholder);
	}

	@Override
	public void setLabel(String label) {
		// A null string hides the label with GONE so it takes no space; resource id 0 does the
		// same in the int overload.
		_label.setVisibility(label == null ? View.GONE : View.VISIBLE);
		_label.setText(label);
	}

	@Override
	public void setLabel(int label) {
		_label.setVisibility(label == 0 ? View.GONE : View.VISIBLE);
		_label.setText(label);
	}

	@Override
	public void onDrawableUpdated(Drawable drawable) {
		synchronized (_bitmapSwapper) {
			_imageUI.setImageDrawable(drawable);
		}
	}

	/**
	 * This takes the instance lock first and then the swapper lock.
	 */
	private synchronized void showPlaceholder() {
		synchronized (_bitmapSwapper) {
			_imageUI.setImageResourceId(R.drawable.department_grid_placeholder);
		}
	}

	private void prepareSize(LabeledImageStyle labeledImageStyle) {
		// The same pixel values size the root layout params and the ImageSize, so images are
		// requested at the container's size.
		int width = StyleUtil.dpToPixel(labeledImageStyle.getContainerStyle().getWidth());
		int height = StyleUtil.dpToPixel(labeledImageStyle.getContainerStyle().getHeight());
		View root = _container.getRoot();
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		// A root not yet attached to a parent may have no layout params, so new ones are created;
		// otherwise the existing ones are edited in place and set again.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		root.setLayoutParams(layoutParams);

		_imageSize = new ImageSize(width, height);
	}
}
