/*
 * Declares the creation contract for every kind of position. Position.copy passes an
 * implementation to createSpecificCopy, so the factory decides which list and resource id the copy
 * gets.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;

public interface PositionFactory {

    /**
     * Needs only the article id, so a caller can create a position without loading the article
     * model.
     */
    StandardArticlePosition createArticlePosition( Ident articleId
            , int quantity );

    StandardArticlePosition createArticlePosition( Article article
            , int quantity );

    ConfigArticlePosition createConfigArticlePosition( ConfigArticle configArticle );

    TextPosition createTextPosition( String title
                                   , String articleNo );

    <T extends Position> T createPositionFromResource(
            com.pelmeria.android.resources.position.Position resourceInstance );

}
