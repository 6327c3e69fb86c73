/*
 * Product id for the style of one quick access item, built on the image tile style.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuickAccessItemStyle extends ImageTileStyle {

}
