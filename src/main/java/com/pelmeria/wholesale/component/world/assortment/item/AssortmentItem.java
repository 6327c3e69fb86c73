/*
 * Renders one AssortmentItemModel as an image tile that holds the department's name and icon. The
 * tile is created once in assemble, and setModel may be called again whenever the tile is rebound
 * to another department.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * A department tile: the department's icon above its name.
 */
@Product(productId = AssortmentItem.class, path = "commerce/wholesale")
@ProductId
public class AssortmentItem implements Item<AssortmentItemModel>, ComponentAssembly {

    @Inject
    private Context _context;

    private ImageTileUI _tile;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _tile = factory.create(ImageTileUI.class);
    }

    @Override
    public View getView() {
        return _tile.getRoot();
    }

    @Override
    public void setModel(AssortmentItemModel model) {
        Department department = model.getDepartment();
        _tile.setTitle(department.getName());
        // For a department without an icon id a null provider is passed, so a rebound tile is not
        // handed the previous department's icon provider.
        _tile.setImageProvider(department.getIconId() != null ? new IconResourceModelProvider(_context, department.getIconId()) : null);
    }
}
