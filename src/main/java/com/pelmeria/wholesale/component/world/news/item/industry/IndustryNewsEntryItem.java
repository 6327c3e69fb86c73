/*
 * Renders a NewsEntryItemModel as a labeled image styled by IndustryNewsEntryStyle, for use as the
 * item class of a horizontal news list. Each item builds its own view and style in assemble, and
 * setModel may rebind it to another entry.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.news.NewsEntryItemModel;

/**
 * Shows an industry news entry: its image with the title over it.
 */
@Product(productId = IndustryNewsEntryItem.class, path = "commerce/wholesale")
@ProductId
public class IndustryNewsEntryItem implements Item<NewsEntryItemModel>, ComponentAssembly {

    @Inject
    private Context _context;

    private LabeledImageUI _image;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _image = factory.create(LabeledImageUI.class);
        // Each item gets a new style from the factory, so its sizes come from
        // IndustryNewsEntryStyle's assemble.
        _image.applyStyle(factory.create(IndustryNewsEntryStyle.class));
    }

    @Override
    public View getView() {
        return _image.getRoot();
    }

    @Override
    public void setModel(NewsEntryItemModel model) {
        NewsEntry entry = model.getNewsEntry();
        // Entries without an image id get a null provider, so a rebound item is not handed the
        // previous entry's image provider.
        _image.setImageProvider(entry.getImageId() != null ? new ImageResourceModelProvider(_context, entry.getImageId()) : null);
        _image.setLabel(entry.getTitle());
    }
}
