/*
 * Models an order position that refers to a shop article. Subclasses store the article id, and
 * getArticleObservable loads the matching article observable again whenever that id changes. The
 * two observer callbacks are the only writers of the cached _article, and each one re-notifies
 * this position's own observers. Until a callback has run, getArticle returns null and isLocked
 * reports false.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

import java.util.Objects;

public abstract class ArticlePosition extends Position implements ArticleObserver {

    private Article _article;
    /**
     * The swapper is built with this position as its observer, so a swapped-in article observable
     * reports back through onArticleUpdated and onArticleUnavailable.
     */
    private ObservableSwapper<Article.Observable, ArticleObserver> _observableSwapper
            = new ObservableSwapper<>(this);

    // region *****  constructors  *****

    public ArticlePosition() {
    }

    public ArticlePosition(
            com.pelmeria.android.resources.position.Position resourceInstance) {

        // A null resource instance leaves the instance unset, as with the no-argument constructor.
        if( resourceInstance != null ) {
            setInstance( resourceInstance );
        }

    }

    // endregion *****  constructors  *****

    // region *****  other  public methods  *****

    @Override
    public boolean isLocked() {
        Article article = getArticle();
        return article != null && article.isLocked();
    }

    // endregion ****  other  public methods  *****

    // region *****  accessors (get)  *****

    public abstract Ident getArticleId();

    public Article.Observable getArticleObservable() {

        Ident articleId = getArticleId();
        Article.Observable articleObservable = _observableSwapper.get();

        // Reloads when nothing has been loaded yet or when the article id no longer matches, for
        // example after setArticleId. Objects.equals lets a null id compare without throwing.
        if( articleObservable == null ||
                !Objects.equals(articleObservable.getId(), articleId) ) {

            articleObservable = Article.load( articleId );
            _observableSwapper.swapAndNotify( articleObservable );

        }

        return articleObservable;

    }

    public Article getArticle() {
        return _article;
    }

    // endregion *****  accessors (get)  *****

    // region *****  accessors (set)  *****

    public abstract void setArticleId( Ident articleId );

    // endregion *****  accessors (set)  *****

    // region *****  ArticleObserver implementation  *****

    @Override
    public void onArticleUnavailable( Ident articleId, int state, int error ) {
        // Clears the cache so that getArticle and isLocked stop using a stale article.
        _article = null;
        notifyObservers();
    }

    @Override
    public void onArticleUpdated( Article article ) {
        // notifyObservers dispatches a state change, so position observers learn that the article
        // data behind this position changed.
        _article = article;
        notifyObservers();
    }

    // endregion *****  ArticleObserver implementation  *****

}
