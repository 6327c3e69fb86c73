package com.pelmeria.wholesale.component.world.quickaccess;

import android.view.View;

import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A quick access tile: the entry's icon resource above its title.
 */
@Product(productId = QuickAccessItem.class, path = "commerce/wholesale")
public class DefaultQuickAccessItem implements QuickAccessItem, ComponentAssembly {

    private ImageTileUI _tile;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _tile = factory.create(ImageTileUI.class);
        _tile.applyStyle(factory.create(QuickAccessItemStyle.class));
    }

    @Override
    public View getView() {
        return _tile.getRoot();
    }

    @Override
    public void setModel(QuickAccessItemModel model) {
        _tile.setTitle(model.getTitle());
        // The icon is a drawable resource, which the tile shows as long as no image is loaded.
        _tile.setImageProvider(null);
        _tile.setPlaceholderId(model.getIcon());
    }
}
