/*
 * Builds a compact basket position cell from the shared article list layout. The constructor hides
 * the unit price row, shrinks the inner row to a fixed height, adds a factory-made icon, and wires
 * name, number, price, the edit button and an optional checkbox to their views. setCellModel
 * unpacks a position model into its article observable, position and price observable and feeds
 * each controller. The checkbox exists only when the layout has a checkbox frame, and setCellModel
 * checks for that.
 */
package com.pelmeria.nexmart.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.nexmart.R;
import com.pelmeria.utils.componentfactory.Factory;

public class NexmartBasketPositionCell implements Cell {
    private View _view;
    private ArticleIconController _iconController;
    private CheckBoxController _checkBoxController;
    private ArticleNameController _nameController;
    private SimplePriceController _priceController;
    private SupplierNameAndArticleNumberController _articleNumberController;
    private ArticleButton _articleButton;

    public NexmartBasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.list_item_article, null);

        ViewGroup iconFrame = (ViewGroup)rootView.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup)rootView.findViewById(R.id.button_frame);
        TextView buttonPriceView = (TextView)rootView.findViewById(R.id.button_price);
        TextView buttonOldPriceView = (TextView)rootView.findViewById(R.id.button_old_price);
        TextView nameView = (TextView)rootView.findViewById(R.id.name);
        TextView supplierNameView = (TextView)rootView.findViewById(R.id.number);

        View unitPriceRow = rootView.findViewById(R.id.unit_price_row);
        // GONE also frees the row's space, so it takes no room in the shortened cell.
        unitPriceRow.setVisibility(View.GONE);

        View inner = rootView.findViewById(R.id.inner);
        ViewGroup.LayoutParams layoutParams = inner.getLayoutParams();
        // The inner view's existing params object is edited in place, taking the height in pixels
        // from a dimension resource; an inner view without params would throw here.
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.smallPositionCellHeight);

        // icon
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        // The factory-made controller brings its own component, whose root is added into the icon
        // frame rather than taking a view from this layout.
        View iconContainer = _iconController.getComponent().getRoot();
        iconFrame.addView(iconContainer);

        // name
        _nameController = new ArticleNameController(context, nameView);

        // article number
        _articleNumberController = new SupplierNameAndArticleNumberController(supplierNameView);

        // click strategy
        _articleButton = new BasketPositionButton(context, buttonFrame);
        // Clicking the button edits the position; tracking info from the configuration is set on
        // the strategy before it is attached.
        ArticleButtonClickStrategy clickStrategy = new EditPositionStrategy();
        clickStrategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);

        // price
        _priceController = Factory.instance.create(SimplePriceController.class, context);
        // Price text goes to the button's price and old price views instead of a separate row.
        _priceController.setPriceView(buttonPriceView);
        _priceController.setOldPriceView(buttonOldPriceView);

        // checkbox
        ViewGroup checkboxFrame = (ViewGroup)rootView.findViewById(R.id.checkbox_frame);
        // Layouts without a checkbox frame leave the controller null, which setCellModel checks
        // before use.
        if(checkboxFrame!=null) {
            _checkBoxController = new CheckBoxController(context, checkboxFrame);
            // The checkbox shows only when the configuration mode is 1; any other mode hides it.
            _checkBoxController.setCheckBoxVisible(config.getMode() == 1);
        }

        this.setView(rootView);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        PositionCellModel positionModel = (PositionCellModel)cellModel;
        // Positions of another type throw ClassCastException here.
        StandardArticlePosition position = (StandardArticlePosition)positionModel.getPosition();
        Article.Observable articleObservable = position.getArticleObservable();

        // The icon controller takes the unwrapped article from getUnsafeModel, while the other
        // controllers take the observable itself.
        _iconController.setArticle(articleObservable.getUnsafeModel());
        if(_checkBoxController!=null) {
            _checkBoxController.setSelectionModel(positionModel.getSelectionModel());
        }
        _nameController.setArticle(articleObservable);
        _articleNumberController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The button receives the position as well as the article.
        _articleButton.setPosition(position);
        QuantityPriceObservable priceObservable = position.getPriceObservable();
        // The price comes from the position rather than from the article.
        _priceController.setPrice(priceObservable);
    }

    private void setView(View view) {
        _view = view;
    }
}
