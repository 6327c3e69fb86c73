/*
 * Builds a compact basket row from the list_item_article layout. It hides the unit-price row and
 * shrinks the inner container to the smallPositionCellHeight dimension. The icon and price
 * controllers come from the component factory, and the name and number controllers are created
 * directly. The row's button uses a click strategy that edits the position. A checkbox controller
 * exists only when the layout has a checkbox frame, and the cell configuration's mode decides
 * whether it is shown. setCellModel takes a PositionCellModel and hands the position, its article
 * observable, its price observable and its selection model to the matching controllers.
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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * List item with the following layout:
 * 
 * +-----------------------------------------+
 * | CHECKBOX | ICONCONTAINER| XOPT | NUMBER  |
 * |          |              |      |---------|
 * |          |              |      | NAME    |
 * |          |              |      |---------|
 * |          |              |      | PRICE   |
 * +-----------------------------------------+
 * 
 * 
 */
public class BasketPositionCell implements Cell {

  private ArticleNameController _nameController;
  private ArticleNumberController _articleNumberController;
  private PositionIconController _iconController;
  private SimplePriceController _priceController;
  private ArticleButton _articleButton;
  /**
   * Stays null when the layout has no checkbox_frame, so every use below checks for null first.
   */
  private CheckBoxController _checkBoxController;

  private View _view;
  
	/** 
	 * Instantiates a new basket position cell.
	 * 
	 * @param context the context
	 * @param eventHandler the event handler
	 * @param cellConfig the cell configuration
   */
  public BasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
    // Inflated without a parent; the list attaches the root through getView.
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
    ViewGroup iconContainer = (ViewGroup) view.findViewById(R.id.icon_frame);
    ViewGroup buttonContainer = (ViewGroup) view.findViewById(R.id.button_frame);
    TextView price = (TextView) view.findViewById(R.id.button_price);
    TextView oldPrice = (TextView) view.findViewById(R.id.button_old_price);
    TextView name = (TextView) view.findViewById(R.id.name);
    TextView number = (TextView) view.findViewById(R.id.number);
        
    View unitPriceRow = view.findViewById(R.id.unit_price_row);
    // The unit-price row is hidden, leaving a single price line through the price controller.
    unitPriceRow.setVisibility(View.GONE);
    
    // Changes the existing layout params of the inner view in place. The view is not attached yet,
    // so the smaller height applies at its first layout.
    view.findViewById(R.id.inner).getLayoutParams().height = context.getResources().getDimensionPixelSize(
                R.dimen.smallPositionCellHeight);

    // Created through Factory.instance, so whichever implementation the factory provides is used.
    // Its component root is then placed into the icon frame.
    _iconController = Factory.instance.create(PositionIconController.class, context);
    iconContainer.addView(_iconController.getComponent().getRoot());
    
    _nameController = new ArticleNameController(context, name);
    _articleNumberController = new ArticleNumberController(number);
    
    _articleButton = new BasketPositionButton(context, buttonContainer);
    // Clicking the button edits the existing position rather than adding a new one. The tracking
    // category and context come from the cell configuration.
    ArticleButtonClickStrategy clickStrategy = new EditPositionStrategy();
    clickStrategy.setTrackInfo(cellConfig.getTrackCategory(), cellConfig.getTrackContext());
    _articleButton.setClickStrategy(clickStrategy);

    // The controller receives both price views and decides what each one shows.
    _priceController = Factory.instance.create(SimplePriceController.class, context);
    _priceController.setPriceView(price);
    _priceController.setOldPriceView(oldPrice);

    ViewGroup checkboxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
    // Guards against layouts without a checkbox frame. In that case no controller is made and
    // selection is never shown.
    if (checkboxFrame != null ) {
      _checkBoxController = new CheckBoxController(context, checkboxFrame);
      // Mode 1 shows the checkbox. Any other mode sets the frame and each of its children to GONE.
      _checkBoxController.setCheckBoxVisible(cellConfig.getMode() == 1);
    }
    
    setView(view);
	}

  @Override
	public View getView() {
		return _view;
	}

  @Override
	public void setCellModel(Object cellModel) {
    // Both casts throw ClassCastException for other types. The factory sends a PositionCellModel
    // here only when its position is a valid StandardArticlePosition and the list type is 2.
    PositionCellModel positionCellModel = (PositionCellModel) cellModel;
    StandardArticlePosition position = (StandardArticlePosition) positionCellModel.getPosition();
    Article.Observable article =  position.getArticleObservable();
    
    _iconController.setPosition(position);
    if (_checkBoxController != null) {
      // setSelectionModel removes the controller from the previous model's listeners before
      // registering with the new one. This keeps a reused row from following an earlier row's
      // selection.
      _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
    }
    _nameController.setArticle(article);
    _articleNumberController.setArticle(article);
    _articleButton.setArticle(article);
    // The button gets both the article and the position, because its edit strategy acts on the
    // position.
    _articleButton.setPosition(position);
    
    QuantityPriceObservable qpo = position.getPriceObservable();
    // The price comes from the position's quantity price, not from the article alone.
    _priceController.setPrice(qpo);
	}

  /******************************************************************************************
   * 																				Private
   ******************************************************************************************/

  private void setView(View view) {
    _view = view;
  }
}
