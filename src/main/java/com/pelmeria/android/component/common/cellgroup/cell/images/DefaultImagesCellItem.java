/*
 * Shows an optional title above a grid of fixed-size square thumbnails and turns a tap on one into
 * an event that opens all the images at that position. assemble builds the vertical container, the
 * title and an auto-grid, and wires a GridAdapter that rebuilds one ImageItem per model and
 * reports clicks back here as ItemClickEvents. setModel sets the title's visibility and text,
 * stores the image ids and rebuilds the thumbnail models. handleEvent consumes click events by
 * sending an OpenImagesEvent to the outer handler and forwards every other event. assemble must
 * run before setModel.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.item.ImageItem;
import com.pelmeria.android.component.common.item.ImageItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = ImagesCellItem.class)
public class DefaultImagesCellItem implements ImagesCellItem, ComponentAssembly, EventSource, EventHandler {

    // Constants

    private static final float IMAGE_SIDE = 72f;

    // Nested types

    private static class GridAdapter implements EventSource {

        /**
         * Component class created once for every model on each rebuild.
         */
        private final Class<? extends Item> _itemClass;
        private final AutoGridLayoutUI _grid;
        private final ComponentFactory _factory;
        private EventHandler _eventHandler;
        /**
         * Starts as an empty list so modelsForAccess works before any models are set.
         */
        private List<? extends ItemModel> _models = new ArrayList<>(0);

        public GridAdapter(Class<? extends Item> itemClass, AutoGridLayoutUI grid, ComponentFactory factory) {
            _itemClass = itemClass;
            _grid = grid;
            _factory = factory;
        }

        // EventSource

        @Override
        public void setEventHandler(EventHandler eventHandler) {
            _eventHandler = eventHandler;
        }

        // Custom

        public void setModels(List<ItemModel> models) {
            // Each call discards every grid element and rebuilds from scratch; item views are not
            // reused between calls.
            _models = models;
            updateViews();
        }

        private void updateViews() {
            _grid.removeAllElements();
            final List<ItemModel> models = modelsForAccess();
            for (int index = 0; index < models.size(); index++) {
                final ItemModel model = models.get(index);
                final Item item = _factory.create(_itemClass);
                final View view = item.getView();
                // The tag links the view back to its item, so code holding only the view can reach
                // it.
                view.setTag(item);
                _grid.addElement(new ComponentUIBase(view));

                // The lambda needs an effectively final copy because the loop index changes.
                final int finalIndex = index;
                // The handler field is read at click time, so a handler set after the grid is
                // built still receives clicks.
                view.setOnClickListener(v -> _eventHandler.handleEvent(new ItemClickEvent(model, v, finalIndex)));
                item.setModel(model);
            }
        }

        /**
         * Iterates over a copy taken under this object's lock, not the live list.
         */
        private synchronized List<ItemModel> modelsForAccess() {
            return new ArrayList<>(_models);
        }
    }

    // Members

    @Inject
    private Context _context;
    @Inject
    private ComponentFactory _factory;
    private LinearLayoutUI _container;
    private TextUI _titleUI;
    private GridAdapter _adapter;
    private EventHandler _eventHandler;
    /**
     * Ids of the current thumbnails in grid order; a click's position indexes into this list.
     */
    private List<Ident> _imageIds;

    // Item

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ImagesCellItemModel model) {
        // Update title
        {
            updateTitle(model.title);
        }
        
        // Update images
        {
            updateImages(model.imageIds);
        }
    }

    // ComponentAssembly

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Container
        {
            _container = factory.create(LinearLayoutUI.class);
        }

        // Title
        {
            _titleUI = factory.create(TextUI.class);
            _container.addElement(_titleUI);
        }

        // Grid
        {
            final AutoGridLayoutUI gridUI = factory.create(AutoGridLayoutUI.class);
            final AutoGridLayoutStyle style = factory.create(AutoGridLayoutStyle.class);
            style.setWidth(LayoutParams.MATCH_PARENT);
            style.setHeight(LayoutParams.WRAP_CONTENT);
            style.setItemWidth(IMAGE_SIDE);
            style.setItemHeight(IMAGE_SIDE);
            style.setMinHorizontalSpacing(AppTheme.getDefaultSpacing());
            style.setVerticalSpacing(AppTheme.getDefaultSpacing());
            style.setPaddingTop(AppTheme.getDefaultSpacing());
            gridUI.applyStyle(style);
            _container.addElement(gridUI);
            // The grid itself is made non-clickable; taps are handled by the listener on each
            // thumbnail view.
            gridUI.getRoot().setClickable(false);

            // The adapter uses the injected factory because items are created later, when setModel
            // runs, and it reports clicks to this item.
            _adapter = new GridAdapter(ImageItem.class, gridUI, _factory);
            _adapter.setEventHandler(this);
        }

        // Default style
        {
            // The default style is applied last because applyStyle needs both the container and
            // the title to exist.
            final ImagesCellItemStyle imagesCellItemStyle = factory.create(ImagesCellItemStyle.class);
            applyStyle(imagesCellItemStyle);
        }
    }

    // EventSource

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    // EventHandler

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof ItemClickEvent) {
            // Without an outer handler or before any model is set, the click is still consumed but
            // nothing is sent.
            if (_eventHandler != null && _imageIds != null) {
                final ItemClickEvent itemClickEvent = (ItemClickEvent) event;
                final int position = itemClickEvent.getPosition();
                // Example: with ids [a, b, c], tapping the third thumbnail sends all three ids and
                // position 2.
                final OpenImagesEvent openImagesEvent = new OpenImagesEvent(
                        _imageIds.toArray(new Ident[0]),
                        2,
                        position);
                _eventHandler.handleEvent(openImagesEvent);
            }
            return true;
        } else {
            // Other events go straight to the outer handler; with no handler they report false.
            return _eventHandler != null && _eventHandler.handleEvent(event);
        }
    }

    // Custom properties

    private void updateTitle(String title) {
        // Only null hides the title; an empty string leaves it visible with no text.
        if (title == null) {
            _titleUI.setVisibility(View.GONE);
        } else {
            _titleUI.setVisibility(View.VISIBLE);
        }
        _titleUI.setText(title);
    }

    private void updateImages(List<Ident> imageIds) {
        _imageIds = imageIds;
        final List<ItemModel> models = new LinkedList<>();
        // Each id gets its own resource provider and a fresh style object.
        for (Ident imageId : _imageIds) {
            models.add(new ImageItemModel(new ImageResourceModelProvider(_context, imageId), createImageStyle()));
        }
        _adapter.setModels(models);
    }

    // Implementation

    private void applyStyle(ImagesCellItemStyle imagesCellItemStyle) {
        _container.applyStyle(imagesCellItemStyle.getContainerStyle());
        _titleUI.applyStyle(imagesCellItemStyle.getTitleStyle());
    }

    private ImageStyle createImageStyle() {
        // A new style is created per image, so no style instance is shared between thumbnails.
        final ImageStyle style = _factory.create(ImagesCellImageStyle.class);
        style.setWidth(IMAGE_SIDE);
        style.setHeight(IMAGE_SIDE);
        return style;
    }

}
