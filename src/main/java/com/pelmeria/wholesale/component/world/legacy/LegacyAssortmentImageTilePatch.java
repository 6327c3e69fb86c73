/*
 * Hides the title of an image tile whenever the tile is assembled somewhere beneath an assortment
 * item in the product id hierarchy.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.item.AssortmentItem;

public class LegacyAssortmentImageTilePatch implements ComponentPatch<ImageTileUI> {
    @Override
    public void applyTo(ImageTileUI imageTileUI, ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // product id hierarchy contains "AssortmentItem"
        if (assemblyContext.getProductIdHierarchy().contains(AssortmentItem.class)) {
            // Tiles assembled outside that hierarchy keep their title, because the patch changes
            // nothing for them.
            imageTileUI.hideTitle(true);
        }
    }
}
