/*
 * Builds one list row for a configured-article position. The button and its click strategy depend
 * on the configuration mode: mode 1 uses a ListPositionEditButton with an EditPositionStrategy,
 * and any other mode uses a ListPositionButton with a CopyPositionToBasketStrategy. The
 * constructor wires an icon controller and a PositionPriceFactory from the shared Factory, plus
 * name, number, price and optional checkbox controllers. setCellModel then hands one position, its
 * article observable, its selection model and its price observable to those parts. setCellModel
 * can be called again to rebind the same views to another model.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.basket.pricefactory.PositionPriceFactory;
import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.CopyPositionToBasketStrategy;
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

public class ConfigArticleListPositionCell implements Cell {

    private View _view;

    private PositionIconController _iconController;
    private ArticleNameController _nameController;
    private ArticleNumberController _numberController;
    private ArticleButton _articleButton;
    private PositionPriceFactory _priceFactory;
    private PriceController _priceController;
    private CheckBoxController _checkBoxController;


    public ConfigArticleListPositionCell(Context context, EventHandler eventHandler, CellConfiguration configuration) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The row is inflated with a null root, so it stays detached until the container attaches
        // the view returned by getView.
        View view = layoutInflater.inflate(R.layout.list_item_config_article, null);

        ViewGroup iconFrame = (ViewGroup)view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup)view.findViewById(R.id.button_frame);
        ViewGroup priceFrame = (ViewGroup)view.findViewById(R.id.price_frame);

        TextView name = (TextView)view.findViewById(R.id.name);
        TextView number = (TextView)view.findViewById(R.id.number);

        {
            Factory factory = Factory.instance;
            _iconController = factory.create(PositionIconController.class, context);
        }
        // The Factory-made icon controller's component root is inserted into icon_frame. Its
        // content is set later from the position in setCellModel.
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);

        // Mode 1 picks the edit button and edit strategy. For example, mode 0 falls to the else
        // branch and gets the copy button and copy strategy.
        boolean basketMode = (configuration.getMode() == 1);
        ArticleButtonClickStrategy articleButtonClickStrategy;
        if (basketMode) {
            // Button for editing the position.
            _articleButton = new ListPositionEditButton(context, buttonFrame);

            // Provide a click-strategy to edit the position.
            articleButtonClickStrategy = new EditPositionStrategy();
        } else {
            // Button for copying the position.
            _articleButton = new ListPositionButton(context, buttonFrame);

            // Provide a click-strategy to add the article position to the basket.
            articleButtonClickStrategy = new CopyPositionToBasketStrategy();
        }
        // Whichever strategy was chosen gets the same tracking info before it is attached, so both
        // branches share this step.
        articleButtonClickStrategy.setTrackInfo(configuration.getTrackCategory(), configuration.getTrackContext());
        _articleButton.setClickStrategy(articleButtonClickStrategy);

        {
            Factory factory = Factory.instance;
            // The price factory is created once here and fed only in setCellModel, where it gets
            // the position alongside the PriceController.
            _priceFactory = factory.create(PositionPriceFactory.class, context);
        }

        _priceController = new PriceController(context, priceFrame);

        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        // checkbox_frame is optional. Without it, _checkBoxController stays null and setCellModel
        // skips the selection model.
        if (checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkBoxFrame);
            // This is the same mode test as the button choice. Mode 1 gives the edit button plus a
            // visible checkbox, while other modes give the copy button with the checkbox hidden.
            boolean checkBoxVisible = configuration.getMode() == 1;
            _checkBoxController.setCheckBoxVisible(checkBoxVisible);
        }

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

        // The model must be a PositionCellModel holding a ConfigArticlePosition. Any other type
        // fails with a ClassCastException.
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
            // Both the price factory and the price controller are fed from the same position, the
            // controller through the position's own price observable.
            _priceFactory.setPosition(position);
            QuantityPriceObservable priceObservable = position.getPriceObservable();
            _priceController.setPrice(priceObservable);
        }
    }
}
