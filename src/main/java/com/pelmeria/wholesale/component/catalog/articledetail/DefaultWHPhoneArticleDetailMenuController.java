/*
 * Phone menu controller for the wholesale article detail screen. It adds an always-shown export
 * action when the hasExportArticleButton configuration flag is true. Choosing that action builds
 * an export dialog from state handed in through the setters. The article and article-detail
 * observables, the event handler and the intent must be set before the item is chosen, because
 * createExportDialog reads them then and passes them to a dialog made by the injected factory.
 * Other menu ids trigger a debug assertion and are reported as not handled.
 */
package com.pelmeria.wholesale.component.catalog.articledetail;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailMenuController;
import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

@Product(productId = ArticleDetailMenuController.class, path = "commerce/wholesale", formFactor = FormFactor.PHONE)
public class DefaultWHPhoneArticleDetailMenuController implements ArticleDetailMenuController {

    @Inject
    private ComponentFactory _factory;
    private ToolbarUI _toolbar;
    private EventHandler _eventHandler;
    private Article.Observable _articleObservable;
    private ArticleDetail.Observable _articleDetailObservable;
    private Intent _intent;
    
    /**
     * The same id is used when adding the export entry in onPrepareOptionsMenu and when matching
     * it in onOptionsItemSelected.
     */
    protected static final int MENU_EXPORT = 202;

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setToolbar(ToolbarUI toolbar) {
        _toolbar = toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case MENU_EXPORT:
                showExportDialog();
                return true;
            default:
                // Any other id is an item this controller did not add, so it returns false to
                // report it as not handled.
                IfxAssert.debugFail("invalid menu item id: " + itemId);
                return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        App app = App.getInstance();
        // With the flag off the menu gets no entry, yet true is still returned.
        if (app.getConfigBool(R.bool.hasExportArticleButton)) {
            MenuItem item = menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE, R.string.export);
            item.setIcon(R.drawable.export);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public void setArticle(Article.Observable article) {
        _articleObservable = article;
    }

    @Override
    public void setArticleDetail(ArticleDetail.Observable articleDetail) {
        _articleDetailObservable = articleDetail;
    }

    @Override
    public void setIntent(Intent intent) {
        _intent = intent;
    }
    
    protected void showExportDialog() {
        ArticleExportDialog dialog = createExportDialog();
        dialog.show();
    }
    
    protected ArticleExportDialog createExportDialog() {
        // The models are read at click time, so the dialog gets whatever article and detail the
        // observables hold at that moment; the dialog checks availability itself before exporting
        // or sharing.
        Article article = _articleObservable.getModel();
        ArticleDetail articleDetail = _articleDetailObservable.getModel();
        ArticleExportDialog dialog = _factory.create(ArticleExportDialog.class);
        dialog.setEventHandler(_eventHandler);
        dialog.setArticle(article);
        dialog.setArticleDetail(articleDetail);
        dialog.setIntent(_intent);
        return dialog;
    }

}
