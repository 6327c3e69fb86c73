/*
 * Inflates the list_item_article layout once and wires controllers onto its views: a factory-built
 * article icon placed in icon_frame, a name, a number, a DefaultArticleButton and a factory-built
 * price with an old-price view. The button always uses AddToBasketDialogStrategy, and the
 * configuration mode is ignored. setCellModel keeps the last StandardArticle it bound. When the
 * same object comes in again it skips rebinding, so repeated binds of an unchanged row neither
 * reset the controllers nor reload the price.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.DefaultArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Catalog row of a standard article: icon, name, number, price and a button that opens the
 * add-to-basket dialog.
 */
public class StandardArticleCell implements Cell {

    private final View _view;
    private final ArticleIconController _iconController;
    private final ArticleNameController _nameController;
    private final ArticleNumberController _numberController;
    private final ArticleButton _articleButton;
    private final SimplePriceController _priceController;
    /**
     * This is the last bound model, compared by reference, and it is null until the first
     * setCellModel call.
     */
    private StandardArticle _model;

    public StandardArticleCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        ((ViewGroup) _view.findViewById(R.id.icon_frame)).addView(_iconController.getComponent().getRoot());
        _nameController = new ArticleNameController(context, (TextView) _view.findViewById(R.id.name));
        _numberController = new ArticleNumberController((TextView) _view.findViewById(R.id.number));

        // Unlike ListPositionCell, this cell has no edit mode, so the button always opens the
        // add-to-basket dialog.
        _articleButton = new DefaultArticleButton(context, (ViewGroup) _view.findViewById(R.id.button_frame));
        ArticleButtonClickStrategy strategy = new AddToBasketDialogStrategy();
        strategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
        _articleButton.setClickStrategy(strategy);

        _priceController = Factory.instance.create(SimplePriceController.class, context);
        _priceController.setPriceView((TextView) _view.findViewById(R.id.price));
        _priceController.setOldPriceView((TextView) _view.findViewById(R.id.old_price));
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // This check uses identity, not equals, so a distinct but equal StandardArticle still
        // rebinds everything. A null model on the first call does nothing, while a null model
        // after a real one throws at getObservable.
        if (_model != model) {
            _model = (StandardArticle) model;
            Article.Observable article = _model.getObservable();
            // The icon controller receives the plain article model taken from the observable, not
            // the observable that the other controllers receive.
            _iconController.setArticle(article.getUnsafeModel());
            _nameController.setArticle(article);
            _numberController.setArticle(article);
            _articleButton.setArticle(article);
            // loadPrice runs once for each newly bound model, and the identity check above keeps
            // it from running again for the same model.
            _priceController.setPrice(article.loadPrice());
        }
    }
}
