/*
 * Wires the legacy world screen into the component factory under one product path. Under the given
 * prefix it maps six requested types to legacy implementations: the world view controller, the
 * assortment and quick-access controllers, the quick-access list and item styles, and the carousel
 * style. It then registers patches that adjust promotion news, image tile, horizontal list,
 * industry news and carousel item components. Unlike the product mappings, the patch registrations
 * take no prefix argument and are keyed only by component class.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.graphics.Color;

import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.WHGroupedNewsWorldViewController;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.assortment.legacy.LegacyAssortmentController;
import com.pelmeria.wholesale.component.world.assortment.legacy.LegacyAssortmentListStylePatch;
import com.pelmeria.wholesale.component.world.carousel.CarouselStyle;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryStyle;
import com.pelmeria.wholesale.component.world.news.item.promotion.LegacyPromotionNewsEntryStylePatch;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryStyle;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessController;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessItemStyle;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessListStyle;

public class LegacyWorldHelper {
    public static void registerLegacyWorldGroupedNews(TreeProductRepositoryBuilder repositoryBuilder, ComponentPatchRegistryImpl patchRegistry, ProductPath prefix) {
        // Each DefaultProductFactory is given the concrete class to build when the requested type
        // is asked for under this prefix.
        repositoryBuilder.add(prefix, WorldViewController.class, new DefaultProductFactory(
                WHGroupedNewsWorldViewController.class));
        repositoryBuilder.add(prefix, AssortmentController.class, new DefaultProductFactory(
                LegacyAssortmentController.class));
        repositoryBuilder.add(prefix, QuickAccessController.class, new DefaultProductFactory(
                LegacyQuickAccessController.class));
        repositoryBuilder.add(prefix, QuickAccessListStyle.class, new DefaultProductFactory(
                LegacyQuickAccessListStyle.class));
        repositoryBuilder.add(prefix, QuickAccessItemStyle.class, new DefaultProductFactory(
                LegacyQuickAccessItemStyle.class));
        repositoryBuilder.add(prefix, CarouselStyle.class, new DefaultProductFactory(
                LegacyCarouselStyle.class));

        patchRegistry.add(PromotionNewsEntryStyle.class, new LegacyPromotionNewsEntryStylePatch());
        // The two image tile patches check the product id hierarchy for assortment components
        // themselves, so only tiles in that context change.
        patchRegistry.add(ImageTileUI.class, new LegacyAssortmentImageTilePatch());
        patchRegistry.add(ImageTileStyle.class, new LegacyAssortmentImageTileStylePatch());
        patchRegistry.add(HorizontalListStyle.class, new LegacyAssortmentListStylePatch());
        // The cast gives the lambda its target type, and the patch sets industry news labels to
        // black text.
        patchRegistry.add(IndustryNewsEntryStyle.class, (ComponentPatch<IndustryNewsEntryStyle>) (style, factory, context) -> {
            style.getLabelStyle().setTextColor(Color.BLACK);
        });
        // Carousel items get a corner radius of 5 on the icon and the placeholder, a translucent
        // black placeholder border and a drawable resource as the label container background.
        patchRegistry.add(CarouselItemStyle.class, (ComponentPatch<CarouselItemStyle>) (style, factory, context) -> {
            style.getIconStyle().setCornerRadius(5);
            style.getPlaceholderStyle().setCornerRadius(5);
            style.getPlaceholderStyle().setBorderColor(0x44000000);
            style.getLabelContainerStyle().setBackgroundResourceId(R.drawable.legacy_world_news_entry_label_background);
        });
    }
}
