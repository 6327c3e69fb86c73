/*
 * Builds one catalog row for a configurable article from the list_item_config_article layout. It
 * places an icon controller, name and number controllers, a ConfigArticleButton and a price
 * controller in the layout's frames. The constructor wires these once; setCellModel then points
 * all of them at the given article, so the row can be reused for another article. A click on the
 * button does not act by itself but raises an OpenConfigArticleEvent on the supplied event
 * handler.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.ConfigArticleButton;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Catalog row of a configurable article. Its button opens the configuration.
 */
public class ConfigArticleCell implements Cell {

    private final View _view;
    private final ArticleIconController _iconController;
    private final ArticleNameController _nameController;
    private final ArticleNumberController _numberController;
    private final ArticleButton _articleButton;
    private final PriceController _priceController;

    public ConfigArticleCell(Context context, EventHandler eventHandler, CellConfiguration configuration) {
        // Inflated without a parent, so the root's layout parameters only take effect once the
        // view is added to a container.
        _view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, null);
        // The icon controller comes from the component factory, so another registered product can
        // stand in; its root view goes into the icon frame.
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        ((ViewGroup) _view.findViewById(R.id.icon_frame)).addView(_iconController.getComponent().getRoot());
        _nameController = new ArticleNameController(context, (TextView) _view.findViewById(R.id.name));
        _numberController = new ArticleNumberController((TextView) _view.findViewById(R.id.number));
        _articleButton = new ConfigArticleButton(context, (ViewGroup) _view.findViewById(R.id.button_frame));
        ArticleButtonClickStrategy strategy = new ArticleButtonClickStrategy() {
            @Override
            public void onClick(Context c, Article article, Position position) {
                // Casting back to ConfigArticle relies on setCellModel only ever giving the button
                // a ConfigArticle's observable.
                OpenConfigArticleEvent event = new OpenConfigArticleEvent((ConfigArticle) article);
                // _trackContext belongs to the strategy, not the cell; the cell declares no such
                // field.
                event.setTrackContext(_trackContext);
                eventHandler.handleEvent(event);
            }
        };
        // The tracking category and context come from the cell configuration and stay fixed for
        // the cell's life.
        strategy.setTrackInfo(configuration.getTrackCategory(), configuration.getTrackContext());
        _articleButton.setClickStrategy(strategy);
        _priceController = new PriceController(context, (ViewGroup) _view.findViewById(R.id.price_frame));
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // The model must be a ConfigArticle, or the cast throws.
        Article.Observable article = ((ConfigArticle) model).getObservable();
        // The icon gets the article model as it is now, which can be null while it is still
        // loading; the other controllers get the observable.
        _iconController.setArticle(article.getUnsafeModel());
        _nameController.setArticle(article);
        _numberController.setArticle(article);
        _articleButton.setArticle(article);
        _priceController.setPrice(article.loadPrice());
    }
}
