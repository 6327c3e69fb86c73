/*
 * Shows the entries of a news group as a RecyclerView row inside a data-bound layout.
 * setNewsGroupId creates or retargets a single NewsGroupEntityList observed by this controller.
 * Each update copies the entities into _entries and installs a new Adapter. ItemHolders read
 * _entries by position and load each entry's image through a DrawableObservable. On a tap they
 * pass all entry ids plus the tapped position to the parent view controller, so
 * setParentViewController must be called for taps to have any effect.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsGroupEntityList;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;
import com.pelmeria.wholesale.databinding.CarouselUiBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Endless carousel of the entries of one news group. A tap opens the news entries at the tapped
 * one through the parent view controller.
 */
@Product(productId = CarouselNewsController.class, path = "commerce/wholesale")
@ProductId
public class CarouselNewsController implements ComponentAssembly, EntityListObserver<NewsEntry> {

    @Inject
    private Context _context;

    private ComponentFactory _factory;
    private CarouselStyle _style;
    private CarouselUiBinding _binding;
    private ComponentUI _carousel;
    private ViewController _parentViewController;

    private Ident _newsGroupId;
    private NewsGroupEntityList _newsEntries;
    /**
     * Snapshot of the last delivered entities; the adapter, the holders and openNews all index
     * into it, and an update replaces it rather than changing it in place.
     */
    private List<NewsEntry> _entries = new ArrayList<>();

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Kept for the holders, which build their views, and a style for each created holder,
        // through the factory.
        _factory = factory;
        _style = factory.create(CarouselStyle.class);
        _binding = CarouselUiBinding.inflate(LayoutInflater.from(_context));
        _binding.setStyle(_style);
        _carousel = new ComponentUIBase(_binding.getRoot());
    }

    public void setParentViewController(ViewController parentViewController) {
        _parentViewController = parentViewController;
    }

    public ComponentUI getCarousel() {
        return _carousel;
    }

    /**
     * Applies the style again; sizes and gravity only take effect once the carousel has a parent.
     */
    public void reapplyStyle() {
        _binding.setStyle(_style);
        _binding.executePendingBindings();
    }

    public void setNewsGroupId(Ident newsGroupId) {
        // A null or unchanged id is ignored, so repeating the same id does not reload the entries.
        if (newsGroupId == null || Objects.equals(newsGroupId, _newsGroupId)) {
            return;
        }
        _newsGroupId = newsGroupId;
        // Only the first id creates the list and registers this observer; later ids retarget that
        // same list, so the controller is registered only once.
        if (_newsEntries == null) {
            _newsEntries = new NewsGroupEntityList(newsGroupId);
            _newsEntries.addObserver(this, true);
        } else {
            _newsEntries.setNewsGroupId(newsGroupId);
        }
    }

    @Override
    public void onEntityListUpdated(EntityList<NewsEntry> entityList) {
        // Copies the entities so the adapter sees a fixed list until the next update.
        _entries = new ArrayList<>(entityList.getEntities());
        // A new adapter lets the flow start again on the first entry.
        _binding.carousel.setAdapter(new Adapter());
    }

    private void openNews(int position) {
        // Ids are taken in the order shown, e.g. three entries tapped on the second give [id0,
        // id1, id2] with position 1.
        Ident[] ids = new Ident[_entries.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = _entries.get(i).getId();
        }
        // Without a parent view controller the tap is dropped.
        if (_parentViewController != null) {
            _parentViewController.handleEvent(new OpenNewsEvent(ids, position));
        }
    }

    private class Adapter extends RecyclerView.Adapter<ItemHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each created holder gets its own CarouselItemStyle from the factory.
            return new ItemHolder(_factory.create(CarouselItemStyle.class));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return _entries.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements DrawableObserver {
        private final ImageUI _icon;
        private final TextUI _label;
        private final ImageSize _imageSize;
        private DrawableObservable _image;
        private int _position;

        ItemHolder(CarouselItemStyle style) {
            // Builds the item on a new frame container, whose root becomes the holder's itemView.
            this(_factory.create(FrameLayoutUI.class), style);
        }

        private ItemHolder(FrameLayoutUI container, CarouselItemStyle style) {
            super(container.getRoot());
            container.applyStyle(style.getContainerStyle());

            // Children are stacked in the order added: the placeholder shows until the icon above
            // it gets a drawable, and the label container sits over both.
            ImageUI placeholder = _factory.create(ImageUI.class);
            placeholder.applyStyle(style.getPlaceholderStyle());
            placeholder.setImageResourceId(R.drawable.placeholder);
            container.addChild(placeholder);

            _icon = _factory.create(ImageUI.class);
            _icon.applyStyle(style.getIconStyle());
            container.addChild(_icon);

            LinearLayoutUI labelContainer = _factory.create(LinearLayoutUI.class);
            labelContainer.applyStyle(style.getLabelContainerStyle());
            _label = _factory.create(TextUI.class);
            _label.applyStyle(style.getLabelStyle());
            labelContainer.addElement(_label);
            container.addChild(labelContainer);

            // The image load size is taken in pixels from the container style, so loaded images
            // match the item's size.
            _imageSize = new ImageSize(StyleUtil.sizeInPixel(style.getContainerStyle().getWidth()),
                StyleUtil.sizeInPixel(style.getContainerStyle().getHeight()));
            // Reads _position at tap time, so a rebound holder opens its current entry.
            itemView.setOnClickListener(v -> openNews(_position));
        }

        void bind(int position) {
            _position = position;
            NewsEntry entry = _entries.get(position);
            _label.setText(entry.getTitle());
            // A missing title hides the label view.
            _label.getRoot().setVisibility(entry.getTitle() == null ? View.GONE : View.VISIBLE);

            // Stops observing the previous entry's image first; otherwise a late drawable for that
            // entry could land on this reused holder.
            if (_image != null) {
                _image.removeObserver(this);
                _image = null;
            }
            // Clears the icon so the placeholder shows until the new image arrives, and stays
            // visible for entries without an image id.
            _icon.setImageDrawable(null);
            if (entry.getImageId() != null) {
                _image = new ImageResourceModelProvider(_context, entry.getImageId()).loadImage(_imageSize);
                _image.addObserver(this, true);
            }
        }

        @Override
        public void onDrawableUpdated(Drawable drawable) {
            // Posted to the item view so the drawable is set on the UI thread, whatever thread
            // reports it.
            itemView.post(() -> _icon.setImageDrawable(drawable));
        }
    }
}
