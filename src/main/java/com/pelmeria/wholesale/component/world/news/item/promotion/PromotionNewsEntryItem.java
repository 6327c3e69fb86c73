/*
 * Shows one promotion news entry in a list. assemble builds a container with a labeled image above
 * a title, and styles all three from one PromotionNewsEntryStyle. getView hands out the
 * container's root, and setModel fills the views from the entry. assemble must run before getView
 * or setModel, because both use the views it creates.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.news.NewsEntryItemModel;

/**
 * Shows a promotion news entry: image with label, title below.
 */
@Product(productId = PromotionNewsEntryItem.class, path = "commerce/wholesale")
@ProductId
public class PromotionNewsEntryItem implements Item<NewsEntryItemModel>, ComponentAssembly {

    /**
     * Injected rather than created here; setModel needs it to build the image provider.
     */
    @Inject
    private Context _context;

    private LinearLayoutUI _container;
    private LabeledImageUI _image;
    private TextUI _title;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        PromotionNewsEntryStyle style = factory.create(PromotionNewsEntryStyle.class);
        _container = factory.create(LinearLayoutUI.class);
        _image = factory.create(LabeledImageUI.class);
        _title = factory.create(TextUI.class);
        // The order of addElement is the on-screen order: the image first, then the title under
        // it, since the container style is vertical.
        _container.addElement(_image);
        _container.addElement(_title);
        _container.applyStyle(style.getContainerStyle());
        _image.applyStyle(style.getImageStyle());
        _title.applyStyle(style.getTitleStyle());
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(NewsEntryItemModel model) {
        // setModel overwrites the image provider, the label and the title each time, so a reused
        // item keeps nothing from its previous entry.
        NewsEntry entry = model.getNewsEntry();
        // Without an image id the provider is set to null rather than left as it was, so an entry
        // without an image does not show the previous entry's image.
        _image.setImageProvider(entry.getImageId() != null ? new ImageResourceModelProvider(_context, entry.getImageId()) : null);
        _image.setLabel(entry.getLabel());
        _title.setText(entry.getTitle());
    }
}
