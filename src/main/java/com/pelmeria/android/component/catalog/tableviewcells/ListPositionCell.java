/*
 * Inflates the list_item_article layout and attaches controllers to its views: a factory-built
 * position icon, a name, a number, a mode-specific button with its click strategy, and a
 * factory-built price. The mode is read once at construction and picks the button class and the
 * strategy together, so a cell cannot later switch between editing and adding to the basket.
 * setCellModel needs a PositionCellModel whose position is a StandardArticlePosition. It feeds the
 * single article observable to the name, number and button, while the icon and price come from the
 * position.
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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Row of an article position in a shopping list or order. In edit mode (mode 1) the button edits
 * the position and the checkbox shows; otherwise the button adds the article to the basket.
 */
public class ListPositionCell implements Cell {

    private final View _view;
    private final PositionIconController _iconController;
    private final ArticleNameController _nameController;
    private final ArticleNumberController _numberController;
    private final ArticleButton _articleButton;
    private final SimplePriceController _priceController;
    /**
     * This field is not final because it stays null when the inflated layout has no
     * checkbox_frame; setCellModel checks for that before using it.
     */
    private CheckBoxController _checkBoxController;

    public ListPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        // With a null parent, inflate does not apply the layout attributes of the root view here.
        _view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
        // The icon component comes from the factory, and its root view is placed inside the
        // icon_frame placeholder of the layout.
        _iconController = Factory.instance.create(PositionIconController.class, context);
        ((ViewGroup) _view.findViewById(R.id.icon_frame)).addView(_iconController.getComponent().getRoot());
        TextView name = (TextView) _view.findViewById(R.id.name);
        _nameController = new ArticleNameController(context, name);
        // For a position row, an unavailable article shows the invalid-position text instead of
        // the controller's default no-longer-available text.
        _nameController.setArticleUnavailableStringId(R.string.invalid_position);
        _numberController = new ArticleNumberController((TextView) _view.findViewById(R.id.number));

        // Mode 1 is edit mode. Both the button and the checkbox below depend on this one flag.
        boolean editMode = config.getMode() == 1;
        ViewGroup buttonFrame = (ViewGroup) _view.findViewById(R.id.button_frame);
        _articleButton = editMode ? new ListPositionEditButton(context, buttonFrame) : new ListPositionButton(context, buttonFrame);
        // The button and the strategy both follow editMode, so ListPositionEditButton always pairs
        // with EditPositionStrategy and ListPositionButton with AddToBasketDialogStrategy.
        ArticleButtonClickStrategy strategy = editMode ? new EditPositionStrategy() : new AddToBasketDialogStrategy();
        // setTrackInfo only stores the category and context on the strategy, for use when the
        // button is tapped.
        strategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
        _articleButton.setClickStrategy(strategy);

        _priceController = Factory.instance.create(SimplePriceController.class, context);
        _priceController.setPriceView((TextView) _view.findViewById(R.id.price));
        _priceController.setOldPriceView((TextView) _view.findViewById(R.id.old_price));

        ViewGroup checkboxFrame = (ViewGroup) _view.findViewById(R.id.checkbox_frame);
        // The same layout also serves StandardArticleCell, so a missing checkbox frame is
        // tolerated, and the cell is then built without selection support.
        if (checkboxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkboxFrame);
            _checkBoxController.setCheckBoxVisible(editMode);
        }
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        PositionCellModel positionCellModel = (PositionCellModel) model;
        // Any position that is not a StandardArticlePosition throws ClassCastException here.
        StandardArticlePosition position = (StandardArticlePosition) positionCellModel.getPosition();
        Article.Observable article = position.getArticleObservable();
        _iconController.setPosition(position);
        if (_checkBoxController != null) {
            _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
        }
        _nameController.setArticle(article);
        _numberController.setArticle(article);
        _articleButton.setArticle(article);
        // The button gets both the article and the position, since a strategy's onClick receives
        // both.
        _articleButton.setPosition(position);
        // The price comes from the position, while StandardArticleCell loads the article's own
        // price.
        _priceController.setPrice(position.getPriceObservable());
    }
}
