/*
 * Wraps a GrossNetPriceController in a full-width white frame with the theme's default padding,
 * then feeds that controller from the article model. setModel registers as the article observer
 * and passes the article's loaded price, while the observer callbacks set only the price display
 * unit. assemble must run before setModel or any callback, since both use the controller it
 * creates. Only StandardArticle instances supply a display unit; other article types and
 * unavailable articles set it to null.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.item.price;

import android.graphics.Color;
import android.view.View;

import com.pelmeria.android.component.catalog.articledetail.item.price.ArticlePriceItem;
import com.pelmeria.android.component.catalog.articledetail.item.price.PriceModel;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.price.GrossNetPriceController;

/**
 * Assembly class for the price tile of the article detail screen. It handles the individualized
 * view display/update and uses the GrossNetPriceController for the actual price display.
 */
@Product(productId = ArticlePriceItem.class, path = "commerce/wholesale")
public class DefaultArticlePriceItem implements ArticlePriceItem, ComponentAssembly, ArticleObserver {
    
    private FrameLayoutUI _container;
    
    private GrossNetPriceController _grossNetPriceController;

    @Override
    public View getView() {
        return _container.getRoot();
    }
    
    @Override
    public void setModel(PriceModel model) {
        // Registering the observer is what supplies the display unit; the price itself is set once
        // here from loadPrice and the callbacks never refresh it.
        model.article.addObserver(this, true);
        _grossNetPriceController.setPrice(model.article.loadPrice().getUnsafeModel());
    }
    
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle style = factory.create(FrameLayoutStyle.class);
        
        // match parent width
        style.setWidth(-1.0F);
        style.setBackgroundColor(Color.WHITE);
        
        // All four padding sides are copied from the theme before applyStyle receives the finished
        // style.
        Padding defaultPadding = AppTheme.getDefaultPadding();
        style.setPaddingTop(defaultPadding.top);
        style.setPaddingBottom(defaultPadding.bottom);
        style.setPaddingLeft(defaultPadding.left);
        style.setPaddingRight(defaultPadding.right);
        _container.applyStyle(style);
        
        _grossNetPriceController = factory.create(GrossNetPriceController.class);
        // The price component is the frame's only child, so getView returns a container holding
        // just the gross/net price display.
        _container.addChild(_grossNetPriceController.getComponent());
    }

    @Override
    public void onArticleUnavailable(Ident articleId, int state, int error) {
        // Passes null, the same value onArticleUpdated uses for non-standard articles.
        _grossNetPriceController.setPriceDisplayUnit(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Example: a StandardArticle yields its own price display unit, while any other Article
        // subtype leaves priceUnit null.
        Unit priceUnit = null;
        if (article instanceof StandardArticle) {
            priceUnit = ((StandardArticle)article).getPriceDisplayUnit();
        }
        _grossNetPriceController.setPriceDisplayUnit(priceUnit);
    }

}
