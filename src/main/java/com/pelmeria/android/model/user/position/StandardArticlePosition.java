/*
 * Models a position for a standard article whose id lives in the resource instance. Its article
 * model comes from the observer machinery inherited from ArticlePosition. It computes how many
 * more units fit under the article's per-order maximum given the basket's contents. Two positions
 * are equivalent when they share the article id, and copies are made through a factory from the id
 * and quantity alone.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.validation.StandardArticlePositionValidator;
import com.pelmeria.utils.common.IfxAssert;

@SuppressWarnings("unused")
public class StandardArticlePosition extends ArticlePosition {

    /**
     * Each position gets its own validator bound to it.
     */
    private final StandardArticlePositionValidator _standardArticlePositionValidator
            = new StandardArticlePositionValidator(this);

    // region *****  constructors  *****

    public StandardArticlePosition() {
    }

    public StandardArticlePosition(
            com.pelmeria.android.resources.position.StandardArticlePosition resourceInstance) {
        this();
        setInstance(resourceInstance);
    }

    // endregion *****  constructors  *****

    // region *****  abstract methods implementation  *****

    @Override
    public int maximumPerOrderRemaining() {

        // Returns 0 while the article is not loaded. For example, with a maximum of 10 and a
        // basket total of 7 that includes this position's 3, the remaining count is 10 − (7 − 3) =
        // 6. If the position is not in the basket, it is 10 − 7 = 3. Negative results are clamped
        // to 0.
        StandardArticle article = getArticle();
        int remaining = 0;

        if( article != null ) {
            int articleQuantityInPosition = 0;
            Basket basket = App.getInstance().getBasket();
            // Subtracting this position's own quantity keeps it from counting against itself when
            // it is already in the basket.
            if( basket.containsPosition( this ) )
                articleQuantityInPosition = getQuantity();
            int articleQuantityInBasket = basket.getTotalQuantity( getArticleId() );
            articleQuantityInBasket -= articleQuantityInPosition;
            remaining = article.getMaximumPerOrder() - articleQuantityInBasket;
            remaining = Math.max( remaining, 0 );
        }

        return remaining;

    }

    @Override
    public boolean isEquivalent( Position otherPosition ) {

        boolean result = false;

        if( otherPosition instanceof StandardArticlePosition ) {
            // Only the article ids are compared; quantities and remarks are ignored.
            result = ((StandardArticlePosition)otherPosition).getArticleId().equals(getArticleId());
        }

        return result;

    }

    @Override
    protected Position createSpecificCopy(
            PositionFactory factory) {
        // Passes the article id to the factory, so the article model does not have to be loaded
        // here.
        return factory.createArticlePosition( getArticleId(), getQuantity() );
    }

    // endregion *****  abstract methods implementation  *****

    // region *****  accessors (get)  *****

    @Override
    public Ident getArticleId() {
        return getInstance().getArticleId();
    }

    @Override
    public StandardArticle getArticle() {
        // Narrows the cached article. Any type other than StandardArticle is flagged in debug
        // builds and treated as not loaded.
        Article article = super.getArticle();
        if( article == null ) {
            return null;
        }else if( article instanceof StandardArticle ) {
            return (StandardArticle) article;
        }else {
            IfxAssert.debugFail( "Article in StandardArticlePosition is not a StandardArticle" );
            return null;
        }
    }

    // endregion *****  accessors (get)  *****

    // region *****  modifiers (set)  *****

    @Override
    public void setArticleId( Ident articleId ) {
        getInstance().setArticleId( articleId );
    }

    // endregion *****  modifiers (set)  *****

    // region *****  protected accessors  *****

    @Override
    protected com.pelmeria.android.resources.position.StandardArticlePosition getInstance() {
        // The cast assumes the resource instance set on this model is a standard article position.
        return (com.pelmeria.android.resources.position.StandardArticlePosition) super.getInstance();
    }

    // endregion *****  protected accessors  *****

}
