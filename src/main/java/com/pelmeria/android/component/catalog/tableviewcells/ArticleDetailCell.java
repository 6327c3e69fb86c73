/*
 * Builds one list row that shows an article's details, from the list_item_article_detail layout.
 * Each text view and frame in that layout is handed to its own controller, and a button is set up
 * to open an add-to-basket dialog that reports the tracking category and context from the cell
 * configuration. The view is built once in the constructor and reused. Each later call to
 * setCellModel passes the same article observable to every controller and to the button. A new
 * event handler reaches only the icon controller.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleBrandController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.article.SalesUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.article.SupplierArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleDetailIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.ifxshop.R;

/**
 * A Cell that displays an Article's details in more details.
 * 
 */
public class ArticleDetailCell implements Cell, EventSource {

  /**
   * Kept so the constructor can read the tracking category and context for the button's click
   * strategy.
   */
  private CellConfiguration _config;
  /**
   * The model most recently set. It must be a StandardArticle; any other type fails the cast in
   * setCellModel.
   */
  private StandardArticle _model;
	private Context _context;

  private ArticleDetailIconController _iconController;
  private ArticleNumberController _numberController;
  private SalesUnitController _unitController;
  private ArticleBrandController _brandController;
  private ArticleButton _articleButton;
  private SupplierArticleNumberController _supplierArticleNumberController;
	
	private View _view;
		
	/********************************** General Control Methods **********************************/
	
	public ArticleDetailCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
    _context = context;
    _config = cellConfig;
		
		// With a null parent the inflated root is returned unattached, and the list attaches it
		// later through getView.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article_detail, null);
		
    ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
    ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);

    TextView number = (TextView) view.findViewById(R.id.number);
    TextView unit = (TextView) view.findViewById(R.id.unit);
    TextView brand = (TextView) view.findViewById(R.id.brand);
    TextView supplierArticleNumber = (TextView) view.findViewById(R.id.supplier_article_number);
    
    _iconController = new ArticleDetailIconController(context, iconFrame, eventHandler);
    _numberController = new ArticleNumberController(number);
    _unitController = new SalesUnitController(context, unit);
    _brandController = new ArticleBrandController(context, brand);
    _supplierArticleNumberController = new SupplierArticleNumberController(context, supplierArticleNumber);
    // Built over the button frame. Its behaviour on click comes entirely from the strategy set two
    // lines below.
    _articleButton = new ArticleDetailButton(_context, buttonFrame);
    ArticleButtonClickStrategy clickStrategy = new AddToBasketDialogStrategy();
    // Tracking info is attached to the strategy before the strategy is given to the button, so
    // every click reports the configured category and context.
    clickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
    _articleButton.setClickStrategy(clickStrategy);
    setView(view);
	}

  @Override
	public View getView() {
		return _view;
	}

  @Override
  public void setCellModel(Object model) {
    // Throws ClassCastException for any other model. The factory builds this cell only for
    // StandardArticle models when the list type is 1.
    _model = (StandardArticle) model;
    @SuppressWarnings("unchecked")
    Article.Observable article = _model.getObservable();

    // All five controllers and the button receive the same observable, so every field of the row
    // reflects the same article.
    _iconController.setArticle(article);
    _numberController.setArticle(article);
    _unitController.setArticle(article);
    _brandController.setArticle(article);
    _supplierArticleNumberController.setArticle(article);
    _articleButton.setArticle(article);
  }
  
  @Override
  public void setEventHandler(EventHandler eventHandler) {
    // Only the icon controller takes a handler here. The other controllers and the button were
    // never given one.
    _iconController.setEventHandler(eventHandler);
  }

  /******************************************************************************************
	 * 																				Private
	 ******************************************************************************************/

	private void setView(View view) {
		this._view = view;
	}
}
