/*
 * Builds the top block of the world screen: a fixed-height frame with a background color, a
 * center-cropped image filling it and a news carousel above the image. assemble takes the height
 * from TopImageAndNewsSizeSpecs and creates the carousel; setParentViewController passes the
 * parent on to it. setTopViewIds updates the carousel's visibility on every call but reloads the
 * image only when the image id changes, dropping the observer of the previous image and loading
 * one sized to the screen width and the frame height. Drawable updates are posted to the image
 * view.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

import java.util.Objects;

@Product(productId = TopViewController.class, path = "commerce/wholesale")
public class DefaultTopViewController implements TopViewController, ComponentAssembly, DrawableObserver {

    @Inject
    private Context _context;

    private ViewController _parentViewController;
    private ComponentUIBase _component;
    private ImageView _imageView;
    private CarouselNewsController _carousel;
    /**
     * Frame height in pixels; the image is requested at this same height.
     */
    private int _height;

    /**
     * Id of the image currently loaded, compared on each call so an unchanged id keeps its image.
     */
    private Ident _imageId;
    private DrawableObservable _image;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The spec height is in dp and is converted once to pixels.
        _height = StyleUtil.dpToPixel(factory.create(TopImageAndNewsSizeSpecs.class).getHeight());

        FrameLayout frame = new FrameLayout(_context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _height));
        // Shows wherever no image covers the frame, including when no image id is given.
        frame.setBackgroundColor(factory.create(WorldThemeConfiguration.class).topViewBackgroundColor);

        _imageView = new ImageView(_context);
        _imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(_imageView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _carousel = factory.create(CarouselNewsController.class);
        View carouselView = _carousel.getCarousel().getRoot();
        // Added after the image view, so the carousel is drawn over the image.
        frame.addView(carouselView);
        // The carousel's size and padding take effect once it has layout params from the frame.
        _carousel.reapplyStyle();
        // Hidden until setTopViewIds receives a news group id.
        carouselView.setVisibility(View.GONE);

        _component = new ComponentUIBase(frame);
    }

    @Override
    public ViewController getParentViewController() {
        return _parentViewController;
    }

    @Override
    public void setParentViewController(ViewController parentViewController) {
        _parentViewController = parentViewController;
        _carousel.setParentViewController(parentViewController);
    }

    @Override
    public ComponentUI getComponent() {
        return _component;
    }

    @Override
    public void setTopViewIds(Ident topNewsGroupId, Ident topImageId) {
        View carouselView = _carousel.getCarousel().getRoot();
        // Carousel visibility is set before the early return below, so it follows every call even
        // when the image id is unchanged.
        if (topNewsGroupId != null) {
            _carousel.setNewsGroupId(topNewsGroupId);
            carouselView.setVisibility(View.VISIBLE);
        } else {
            carouselView.setVisibility(View.GONE);
        }

        // Objects.equals treats two nulls as equal, so repeated null ids leave the view untouched.
        if (Objects.equals(topImageId, _imageId)) {
            return;
        }
        _imageId = topImageId;
        // The old image's observer is removed so a late load of it cannot overwrite the new one.
        if (_image != null) {
            _image.removeObserver(this);
            _image = null;
        }
        // Cleared right away, so the previous image never shows while the new one loads or when
        // the id is null.
        _imageView.setImageDrawable(null);
        if (topImageId != null) {
            // At least 1 so the request never has zero width; a 1080-pixel wide display asks for
            // ImageSize(1080, _height).
            int width = Math.max(_context.getResources().getDisplayMetrics().widthPixels, 1);
            _image = new ImageResourceModelProvider(_context, topImageId).loadImage(new ImageSize(width, _height));
            _image.addObserver(this, true);
        }
    }

    @Override
    public void onDrawableUpdated(Drawable drawable) {
        // View.post runs the change on the UI thread, so the drawable may arrive from any thread.
        _imageView.post(() -> _imageView.setImageDrawable(drawable));
    }
}
