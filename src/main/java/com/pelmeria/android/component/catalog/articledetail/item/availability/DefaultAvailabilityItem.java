/*
 * Shows an article's availability cell and keeps it current. assemble picks the simple or the full
 * availability controller from the general configuration and registers for account role changes.
 * setModel swaps the observed article and builds a fresh stock helper for it. Article updates,
 * stock availability changes and role updates all funnel into updateView, which passes lock state
 * and stock data to the controller and enables the cell root only when it has an available article
 * and a stock helper. assemble must run before setModel and getView, because both use the loader
 * factory and the controller it creates.
 */
package com.pelmeria.android.component.catalog.articledetail.item.availability;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.availability.cell.ArticleAvailabilityController;
import com.pelmeria.android.component.catalog.articledetail.availability.cell.SimpleArticleAvailabilityController;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=AvailabilityItem.class)
public class DefaultAvailabilityItem implements AvailabilityItem, ComponentAssembly, ArticleObserver, StockHelperListener, RoleObserver {

    @Inject
    private ComponentFactory _factory;

    private Article _article;
    private StockHelper _stockHelper;

    private ArticleAvailabilityController _availabilityController;
    private StockLoaderFactory _stockLoaderFactory;


    @Override
    public View getView() {
        return _availabilityController.getCell().getRoot();
    }

    @Override
    public void setModel(AvailabilityModel model) {
        // Articles are compared by reference, so passing the same instance again does nothing and
        // no second observer is registered.
        if (_article != model.article) {
            if (_article != null) {
                _article.removeObserver(this);
            }
            if (_stockHelper != null) {
                // Detaching the old helper's listener stops availability changes for the previous
                // article's stock from triggering updateView.
                _stockHelper.setListener(null, false);
            }
            _article = model.article;
            _stockHelper = createStockHelper(_article.getId());
            // The stock helper is created before the article is observed, so an update delivered
            // during registration already finds a helper and updateView can fill the cell.
            _article.addObserver(this, true);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _stockLoaderFactory = factory.create(StockLoaderFactory.class);

        GeneralConfiguration conf = factory.create(GeneralConfiguration.class);
        if (conf.hasSimplifiedAvailabilityCell) {
            _availabilityController = factory.create(SimpleArticleAvailabilityController.class);
        } else {
            _availabilityController = factory.create(ArticleAvailabilityController.class);
        } 
        // Role changes re-run updateView, so the cell reflects the current account role without
        // waiting for an article or stock change.
        App.getInstance().getAccount().addRoleObserver(this, false);
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateView();
    }

    @Override
    public void onArticleUnavailable(Ident articleId, int state, int error) {

    }

    @Override
    public void onAvailabilityChanged(StockHelper stockHelper) {
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateView();
    }

    /**
     * Lets subclasses reach whichever controller assemble chose, simple or full.
     */
    protected ArticleAvailabilityController getAvailabilityController() {
        return _availabilityController;
    }

    protected void updateView() {
        boolean enabled = false;
        // If the article is available and a helper exists, the controller receives the lock flag
        // and the stock helper, and the cell's enabled state comes from the controller. If the
        // article is unavailable, the controller is not updated and enabled stays false.
        if (_article != null && _article.isAvailable() && _stockHelper != null) {
            _availabilityController.updateView(_article.isLocked(), _stockHelper);
            enabled = _availabilityController.isEnabled();
        }
        // The root's enabled state is set on every call, so the cell stays disabled until an
        // available article and a stock helper are both present.
        _availabilityController.getCell().getRoot().setEnabled(enabled);
    }

    private StockHelper createStockHelper(Ident articleId) {
        // The loader is scoped to the article detail context for this article's id.
        StockLoader stockLoader = _stockLoaderFactory.createStockLoader(articleId, StockLoaderContext.ARTICLE_DETAIL);
        StockHelper stockHelper = _factory.create(StockHelper.class);
        // The listener is attached before the loader is set, so availability reported once loading
        // starts reaches onAvailabilityChanged.
        stockHelper.setListener(this, false);
        stockHelper.setStockLoader(stockLoader);
        return stockHelper;
    }
}
