/*
 * Shows an image for an ImageItemModel. setModel applies the model's style, shows the placeholder
 * drawable, and then asks the model's provider for an image at the style's width and height in
 * pixels. The observable that the provider returns goes to a swapper built with this item as its
 * DrawableObserver. Each drawable update is posted to the image view before it is set.
 */
package com.pelmeria.android.component.common.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the placeholder until the model's image is loaded in the size of the model's style.
 */
@Product(path = "commerce", productId = ImageItem.class)
public class DefaultImageItem implements ImageItem, ComponentAssembly, DrawableObserver {
    /**
     * The swapper is created with this item as its observer, so drawable updates come back through
     * onDrawableUpdated.
     */
    private final ObservableSwapper<DrawableObservable, DrawableObserver> _swapper = new ObservableSwapper<>(this);
    private ImageUI _image;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _image = factory.create(ImageUI.class);
    }

    @Override
    public View getView() {
        return _image.getRoot();
    }

    @Override
    public void setModel(ImageItemModel model) {
        _image.applyStyle(model.style);
        // The placeholder is set first, so a reused row drops its previous image straight away
        // while the new one loads.
        _image.setImageResourceId(R.drawable.placeholder);
        // The style's dimensions are converted to pixels, so the provider is asked for the size
        // the view will actually show.
        ImageSize size = new ImageSize(StyleUtil.widthInPixel(model.style), StyleUtil.heightInPixel(model.style));
        _swapper.swapAndNotify(model.imageProvider.loadImage(size));
    }

    @Override
    public void onDrawableUpdated(Drawable drawable) {
        // post queues setImageDrawable on the view's UI thread, so the drawable is set there
        // whichever thread calls this method.
        _image.getRoot().post(() -> _image.setImageDrawable(drawable));
    }
}
