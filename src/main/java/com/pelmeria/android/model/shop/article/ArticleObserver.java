/*
 * Callbacks Article.Observable invokes when an article updates, or with state and error codes when
 * it is unavailable.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface ArticleObserver {
    void onArticleUpdated(Article model);
    void onArticleUnavailable(Ident objectId, int state, int error);
}
