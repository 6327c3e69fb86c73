/*
 * Builds a catalog cell showing one article's detail. The constructor inflates the detail layout,
 * finds its icon and button frames and four text views, and gives each to its own controller.
 * setCellModel then hands one shared article observable to every controller and to the
 * add-to-basket button, while setEventHandler swaps the handler of the icon controller alone. The
 * view exists from construction, so getView is valid before any model is set.
 */
package com.pelmeria.nexmart.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleBrandController;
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
import com.pelmeria.nexmart.R;

public class NexmartArticleDetailCell implements Cell, EventSource {
    private View _view;
    private Context _context;
    private CellConfiguration _config;
    private StandardArticle _model;
    private ArticleDetailIconController _iconController;
    private SupplierNameAndArticleNumberController _numberController;
    private SalesUnitController _unitController;
    private ArticleBrandController _brandController;
    private SupplierArticleNumberController _supplierArticleNumberController;
    private ArticleButton _articleButton;

    public NexmartArticleDetailCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _context = context;
        _config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the root's layout_ attributes are ignored here and no
        // parent receives the view yet.
        View rootView = inflater.inflate(R.layout.list_item_article_detail, null);

        ViewGroup iconFrame = (ViewGroup)rootView.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup)rootView.findViewById(R.id.button_frame);
        TextView numberView = (TextView)rootView.findViewById(R.id.number);
        TextView unitView = (TextView)rootView.findViewById(R.id.unit);
        TextView brandView = (TextView)rootView.findViewById(R.id.brand);
        TextView supplierArticleNumberView = (TextView)rootView.findViewById(R.id.supplier_article_number);

        // Each controller owns one view from the layout; only the icon controller receives the
        // event handler, which setEventHandler can later replace.
        _iconController = new ArticleDetailIconController(context, iconFrame, eventHandler);
        _numberController = new SupplierNameAndArticleNumberController(numberView);
        _unitController = new SalesUnitController(context, unitView);
        _brandController = new ArticleBrandController(context, brandView);
        _supplierArticleNumberController = new SupplierArticleNumberController(context, supplierArticleNumberView);

        _articleButton = new ArticleDetailButton(_context, buttonFrame);
        ArticleButtonClickStrategy clickStrategy = new AddToBasketDialogStrategy();
        // Tracking category and context are taken from the configuration and set on the strategy
        // before the button gets it; a null config fails here with a NullPointerException.
        clickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);

        this.setView(rootView);
    }

    @Override
    public View getView() {
        return _view;
    }

    private void setView(View view) {
        _view = view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        // A model that is not a StandardArticle throws ClassCastException, and null fails on the
        // next line.
        _model = (StandardArticle)cellModel;

        // The same observable feeds all six receivers, so each shows the same article state.
        Article.Observable observable = _model.getObservable();

        _iconController.setArticle(observable);
        _numberController.setArticle(observable);
        _unitController.setArticle(observable);
        _brandController.setArticle(observable);
        _supplierArticleNumberController.setArticle(observable);
        _articleButton.setArticle(observable);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        // Only the icon controller takes the handler; no other controller or the button is given
        // it here.
        _iconController.setEventHandler(eventHandler);
    }
}
