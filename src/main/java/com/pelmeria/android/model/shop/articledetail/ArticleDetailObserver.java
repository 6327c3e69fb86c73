package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Callback interface for ArticleDetail changes. Both callbacks are driven by
 * ArticleDetail.Observable.
 */
public interface ArticleDetailObserver
{
   /**
    * Called when the given {@link ArticleDetail} has been updated.
    * @param detail the updated {@link ArticleDetail}
    */
   void onArticleDetailUpdated(ArticleDetail detail);
   
   /**
    * Notifies the observer that the {@link ArticleDetail} for the given id is not
    * available. 
    * @param articleDetailId the {@link Ident} for the {@link ArticleDetail} that is unavailable
    * @param state the unavailable state
    * @param error the error
    */
   void onArticleDetailUnavailable(Ident articleDetailId, int state, int error);
}
