/*
 * Shows an image followed by a title in a linear container, with a placeholder drawable until a
 * loaded image arrives. assemble must run first: it creates the children, shows the placeholder
 * and applies the default ImageTileStyle, which fixes the _imageSize later passed to
 * ImageProvider.loadImage. setImageProvider hands the resulting DrawableObservable to the
 * ObservableSwapper, which has this tile as its observer, and onDrawableUpdated replaces the
 * image. The placeholder flag and the image view updates are guarded by the swapper's lock.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.transitioningimage.TransitioningImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ImageTileUI.class)
public class DefaultImageTileUI implements ImageTileUI, ComponentAssembly, DrawableObserver {

	private LinearLayoutUI  _container;
	private TextUI          _title;
	private TransitioningImageUI _imageUI;
	private int                  _placeholderId               = R.drawable.department_grid_placeholder;
	/**
	 * True while the placeholder rather than a loaded drawable is displayed; read and written only
	 * under the _bitmapSwapper lock.
	 */
	private boolean              _isPlaceholderShown;
	private ImageSize         _imageSize;
	private final   ObservableSwapper<DrawableObservable, DrawableObserver> _bitmapSwapper      = new ObservableSwapper<>(this);

	@Override
	public void setPlaceholderId(int placeholderId) {
		// An equal id returns early; otherwise the new id is shown right away only if the
		// placeholder is currently visible, so a loaded image is left alone.
		if (_placeholderId == placeholderId) {
			return;
		}
		_placeholderId = placeholderId;
		synchronized (_bitmapSwapper) {
			if (_isPlaceholderShown) {
				showPlaceholder();
			}
		}
	}

	@Override
	public void setImageProvider(ImageProvider imageProvider) {
		// A null provider gives a null observable. _imageSize comes from the last applyStyle, so a
		// later style change does not reload the image at the new size.
		DrawableObservable observable = imageProvider != null ? imageProvider.loadImage(_imageSize) : null;
		_bitmapSwapper.swapAndNotify(observable, this::showPlaceholderIfNeeded);
	}

	@Override
	public void setTitle(String title) {
		_title.setText(title);
	}

	@Override
	public void setTitle(int title) {
		_title.setText(title);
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
	public void hideTitle(boolean hide) {
		_title.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setImageTransitionDuration(int duration) {
		_imageUI.setTransitionDuration(duration);
	}

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
		_container = componentFactory.create(LinearLayoutUI.class);
		ComponentUI imageUI = createImageComponent(componentFactory);
		_title = componentFactory.create(TextUI.class);

		// Lets the image and title roots take their drawable state, such as pressed, from the
		// container root.
		setupDuplicateParentState(imageUI);
		_container.addElement(imageUI);

		setupDuplicateParentState(_title);
		_container.addElement(_title);

		ImageTileStyle imageTileStyle = componentFactory.create(ImageTileStyle.class);
		applyStyle(imageTileStyle);
	}

	@Override
	public void applyStyle(ImageTileStyle imageStyle) {
		_container.applyStyle(imageStyle.getContainerStyle());

		_title.applyStyle(imageStyle.getTitleStyle());

		ImageStyle iconStyle = imageStyle.getIconStyle();
		_imageUI.applyStyle(iconStyle);

		int width = StyleUtil.widthInPixel(iconStyle);
		int height = StyleUtil.heightInPixel(iconStyle);
		// Stored for later loadImage calls; it is not applied to the image view itself.
		_imageSize = new ImageSize(width, height);
	}

	@Override
	public void onDrawableUpdated(Drawable drawable) {
		synchronized (_bitmapSwapper) {
			// Cleared so that showPlaceholderIfNeeded and setPlaceholderId know a loaded drawable
			// is displayed.
			_isPlaceholderShown = false;
			_imageUI.setImageDrawable(drawable);
		}
	}

	private ComponentUI createImageComponent(ComponentFactory componentFactory) {
		_imageUI = componentFactory.create(TransitioningImageUI.class);
		showPlaceholder();
		return _imageUI;
	}

	private void showPlaceholderIfNeeded() {
		if (!_isPlaceholderShown) {
			showPlaceholder();
		}
	}

	/**
	 * This takes only the swapper lock, so no instance lock is held around it.
	 */
	private void showPlaceholder() {
		synchronized (_bitmapSwapper) {
			_isPlaceholderShown = true;
			_imageUI.setImageResourceId(_placeholderId);
		}
	}

	private void setupDuplicateParentState(ComponentUI ui) {
		ui.getRoot().setDuplicateParentStateEnabled(true);
	}
}
