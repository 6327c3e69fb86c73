/*
 * Builds one row for a single standard article using the same item layout as the position cell,
 * but always with a default article button, a price controller and a price display unit
 * controller, and with no checkbox or quantity. The constructor wires every controller once.
 * setCellModel moves this cell's article observer from the old article to the new one and hands
 * the article observable to each controller. Article callbacks then pass the price display unit to
 * the price controller, or clear it when the article is unavailable.
 */
package com.pelmeria.nexmart.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.DefaultArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconBadgeController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.nexmart.R;
import com.pelmeria.utils.componentfactory.Factory;

public class NexmartStandardArticleCell implements Cell, ArticleObserver {
    private View _view;
    /**
     * The bound article is also the object this cell observes, so it must be detached before it is
     * replaced.
     */
    private StandardArticle _model;

    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    /**
     * Protected so subclasses can reach it; it is always set by the constructor.
     */
    protected ArticleButton _articleButton;
    private final SupplierNameAndArticleNumberController _articleNumberController;
    private SimplePriceController _priceController;

    private PriceDisplayUnitController _priceDisplayUnitController;

    public NexmartStandardArticleCell(Context context, EventHandler lineClickHandler, CellConfiguration config) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.list_item_article, null);
        final ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        final ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        final TextView priceTextView = (TextView) view.findViewById(R.id.price);
        final TextView pricecrossTextView = (TextView) view.findViewById(R.id.old_price);
        final TextView nameTextView = (TextView) view.findViewById(R.id.name);
        final TextView numberTextView = (TextView) view.findViewById(R.id.number);
        final TextView priceDisplayUnitTextView = (TextView)view.findViewById(R.id.price_display_unit);

        _iconController = Factory.instance.create(ArticleIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());
        _nameController = new ArticleNameController(context, nameTextView);
        _articleNumberController = new SupplierNameAndArticleNumberController(numberTextView);

        _priceDisplayUnitController = Factory.instance.create(PriceDisplayUnitController.class, context);
        _priceDisplayUnitController.setTextView(priceDisplayUnitTextView);

        // generate default cell button
        _articleButton = new DefaultArticleButton(context, buttonFrame);
        // Every row gets an add-to-basket strategy tagged with the configured tracking category
        // and context.
        ArticleButtonClickStrategy addToBasketDialogStrategy = new AddToBasketDialogStrategy();
        addToBasketDialogStrategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
        _articleButton.setClickStrategy(addToBasketDialogStrategy);

        _priceController = Factory.instance.create(SimplePriceController.class, context);
        _priceController.setPriceView(priceTextView);
        _priceController.setOldPriceView(pricecrossTextView);

        setView(view);
    }

    /**
     * Forwards a badge controller to the icon controller, which exists from construction on, so
     * this can be called before any model is bound.
     */
    public void setArticleIconBadgeController(ArticleIconBadgeController controller) {
        _iconController.setIconBadgeController(controller);
    }

    @Override
    public View getView() {
        return _view;
    }

    private void setView(View view) {
        _view = view;
    }

    @Override
    public void setCellModel(Object model) {
        // Binding the same instance again does nothing; otherwise the observer moves from the old
        // article to the new one before the controllers are rebound. The model must be a
        // StandardArticle, because the cast is unchecked.
        if (_model != model) {
            if (_model != null) {
                _model.removeObserver(this);
            }

            _model = (StandardArticle) model;
            _model.addObserver(this, true);

            final Article.Observable article = _model.getObservable();

            // The icon controller gets the current model value, and the other controllers get the
            // observable.
            _iconController.setArticle(article.getUnsafeModel());
            _nameController.setArticle(article);
            _articleButton.setArticle(article);
            _priceDisplayUnitController.setArticle(article);
            _articleNumberController.setArticle(article);

            // Requests the price through the article observable and gives the resulting price
            // observable to the price controller.
            final Price.Observable price = _model.getObservable().loadPrice();
            _priceController.setPrice(price);
        }
    }

    /**
     * The price controller is always created in this cell, so unlike in the position cell no null
     * check guards this call.
     */
    @Override
    public void onArticleUnavailable(Ident article, int state, int error) {
        // article is unavailable: clear the price display unit
        _priceController.setPriceDisplayUnit(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Updates from other article types leave the current price display unit unchanged.
        if (article instanceof StandardArticle){
            // pass the article's price display unit on to the price controller
            _priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
        }
    }
}
