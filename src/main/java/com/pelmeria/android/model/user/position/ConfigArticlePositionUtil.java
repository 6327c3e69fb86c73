/*
 * Builds a config article position that belongs to no list and sets its quantity to 1.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.article.ConfigArticle;

@Deprecated
public class ConfigArticlePositionUtil {

    public static ConfigArticlePosition createPosition( ConfigArticle article ) {
        // The no-argument factory uses resource id 102 and leaves the position list null.
        DefaultPositionFactory factory = new DefaultPositionFactory();
        ConfigArticlePosition result = factory.createConfigArticlePosition(article);
        result.setQuantity( 1 );
        return result;
    }

}
