/*
 * Callbacks an ArticleGroup's observable invokes when the group updates or becomes unavailable,
 * along with its state and error codes.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface ArticleGroupObserver {
    void onArticleGroupUpdated(ArticleGroup model);
    void onArticleGroupUnavailable(Ident objectId, int state, int error);
}
