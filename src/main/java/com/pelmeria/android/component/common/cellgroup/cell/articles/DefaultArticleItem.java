/*
 * Shows one article, given by id, inside a frame container by observing the article and rebuilding
 * a catalog cell when needed. setModel switches observation only when the id changes: it resets
 * the cached cell type and passes tracking info to the cell factory before subscribing. The
 * observer callbacks then feed updateWithArticle. A load failure shows a placeholder
 * StandardArticle that carries the id and a state built from flag bits. assemble must run before
 * setModel because it creates the container and the cell factory.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Objects;

@Product(path = "commerce", productId = ArticleItem.class)
public class DefaultArticleItem implements ArticleItem, ComponentAssembly, ArticleObserver {

    // Members

    @Inject
    private Context _context;
    private FrameLayoutUI _container;
    private Article.Observable _articleObservable;
    private CatalogCellFactory _cellFactory;
    private Cell _cell;
    /**
     * A value of -1 means no cell has been built yet, which forces the next update to create one.
     */
    private int _cellType = -1;

    // Item

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ArticleIdItemModel model) {
        // Rebinding the same id does nothing; Objects.equals also copes with null ids.
        if (_articleObservable == null || !Objects.equals(_articleObservable.getId(), model.articleId)) {
            if (_articleObservable != null) {
                // Detaching first stops updates for the previous article from overwriting the new
                // one.
                _articleObservable.removeObserver(this);
            }
            _articleObservable = Article.load(model.articleId);
            // Resetting forces a fresh cell for the new article even if its view type matches the
            // old one.
            _cellType = -1;
            _cellFactory.setTrackInfo(model.trackCategory, model.trackContext);
            _articleObservable.addObserver(this, true);
        }
    }

    // ComponentAssembly

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(FrameLayoutUI.class);
        final FrameLayoutStyle containerStyle = factory.create(ArticleItemStyle.class);
        _container.applyStyle(containerStyle);

        _cellFactory = factory.create(CatalogCellFactory.class);
        _cellFactory.init(_context, null);
        _cellFactory.setLayoutType(0);
        _cellFactory.setListType(4);
    }

    // ArticleObserver

    @Override
    public void onArticleUnavailable(Ident id, int state, int error) {
        final StandardArticle emptyArticle = createUnavailableStandardArticle(id, state, error);
        updateWithArticle(emptyArticle);
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateWithArticle(article);
    }

    protected void updateWithArticle(Article article) {
        int cellType = _cellFactory.getItemViewType(article);
        // Example: on the first update _cellType is -1 and the factory returns, say, 2, so a cell
        // is built. A later update that also yields 2 reuses that cell and only refreshes its
        // model.
        if (_cellType != cellType) {
            _cellType = cellType;

            _container.removeAllChildren();
            final Cell cell = _cellFactory.createCell(_cellType);
            final View cellView = cell.getView();
            cellView.setForeground(null);
            final ComponentUIBase cellContainer = new ComponentUIBase(cellView);
            _container.addChild(cellContainer);
            _cell = cell;
        }
        _cell.setCellModel(article);
    }

    protected StandardArticle createUnavailableStandardArticle(Ident id, int type, int errorCode) {
        final StandardArticle article = new StandardArticle();
        article.setState(createResourceModelState(type, errorCode));
        article.setId(id);

        return article;
    }

    /**
     * Example: type 5 (binary 0101) sets the first and third flags and clears the second and
     * fourth.
     */
    protected ResourceModelState createResourceModelState(int type, int errorCode) {
        // Each bit of the type flags maps to one state flag
        return new ResourceModelState(
                (type & 1) > 0,
                (type & 2) > 0,
                (type & 4) > 0,
                (type & 8) > 0,
                errorCode
        );
    }

}
