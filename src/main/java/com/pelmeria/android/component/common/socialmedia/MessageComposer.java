/*
 * Implementations take a context through init and, from an article and its detail, build an Email
 * holding subject and body text.
 */
package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Composes the messages the app offers to share.
 */
@ProductId
public interface MessageComposer {
    void init(Context context);

    Email composeArticleRecommendationEmail(Article article, ArticleDetail articleDetail);
}
