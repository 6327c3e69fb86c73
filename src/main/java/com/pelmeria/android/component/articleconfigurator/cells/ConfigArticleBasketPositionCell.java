/*
 * Builds one list row for a configured-article position whose button opens the position for
 * editing. The constructor inflates list_item_config_article and fills its frames with several
 * parts: an icon controller from the shared Factory, name and number controllers, a
 * BasketPositionButton carrying an EditPositionStrategy, a price controller and, when the layout
 * has a checkbox frame, a checkbox controller. setCellModel then pushes one position's article
 * observable, selection model and price observable into those controllers. setCellModel can be
 * called again to rebind the same views to another model.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ConfigArticleBasketPositionCell implements Cell {

    private View _view;

    private PositionIconController _iconController;
    private ArticleNameController _nameController;
    private ArticleNumberController _numberController;
    private ArticleButton _articleButton;
    private PriceController _priceController;
    private CheckBoxController _checkBoxController;


    public ConfigArticleBasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration configuration) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The row is inflated with a null root, so it is not attached here. The container that
        // asks getView for it attaches it.
        View view = layoutInflater.inflate(R.layout.list_item_config_article, null);

        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        ViewGroup priceFrame = (ViewGroup) view.findViewById(R.id.price_frame);

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView number = (TextView) view.findViewById(R.id.number);

        {
            Factory factory = Factory.instance;
            // The icon controller comes from the Factory instead of a constructor. Its component's
            // root view is then placed into icon_frame.
            _iconController = factory.create(PositionIconController.class, context);
        }
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);

        // The button is built with buttonFrame as its parent, so the cell keeps no separate
        // reference to that frame.
        _articleButton = new BasketPositionButton(context, buttonFrame);

        ArticleButtonClickStrategy editConfigurationStrategy = new EditPositionStrategy();
        // The tracking category and context from the configuration are set on the strategy before
        // the strategy is attached to the button.
        editConfigurationStrategy.setTrackInfo(configuration.getTrackCategory(), configuration.getTrackContext());
        _articleButton.setClickStrategy(editConfigurationStrategy);

        _priceController = new PriceController(context, priceFrame);

        ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
        // checkbox_frame is optional in the layout. When it is absent, _checkBoxController stays
        // null and setCellModel skips the selection model.
        if (checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkBoxFrame);
            // Only mode 1 shows the checkbox. For example, mode 1 gives visible true and mode 0
            // gives false.
            boolean checkBoxVisible = configuration.getMode() == 1;
            _checkBoxController.setCheckBoxVisible(checkBoxVisible);
        }

        // getView returns this same inflated row every time, including after rebinding through
        // setCellModel.
        setView(view);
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

        // The model must be a PositionCellModel whose position is a ConfigArticlePosition. Any
        // other type fails with a ClassCastException.
        PositionCellModel positionModel = (PositionCellModel)model;

        // Update views.
        ConfigArticlePosition position = (ConfigArticlePosition)positionModel.getPosition();
        {
            Article.Observable article = position.getArticleObservable();

            _iconController.setPosition(position);

            if (_checkBoxController != null) {
                _checkBoxController.setSelectionModel(positionModel.getSelectionModel());
            }
            _nameController.setArticle(article);
            _numberController.setArticle(article);
            _articleButton.setArticle(article);
            _articleButton.setPosition(position);
            // The price shown comes from the position's price observable, not from the article.
            QuantityPriceObservable priceObservable = position.getPriceObservable();
            _priceController.setPrice(priceObservable);
        }
    }
}
