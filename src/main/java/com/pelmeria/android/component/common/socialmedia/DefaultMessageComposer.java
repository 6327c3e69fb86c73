package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The recommendation has the article name as subject; the body lists name, number, the article's
 * web address where it has one, and the app's name.
 */
@Product(path = "commerce", productId = MessageComposer.class)
public class DefaultMessageComposer implements MessageComposer {
    private Context _context;

    @Override
    public void init(Context context) {
        _context = context;
    }

    @Override
    public Email composeArticleRecommendationEmail(Article article, ArticleDetail articleDetail) {
        StringBuilder body = new StringBuilder(article.getName());
        if (!TextUtils.isEmpty(article.getNumber())) {
            body.append('\n').append(article.getNumber());
        }
        if (!TextUtils.isEmpty(articleDetail.getUrl())) {
            body.append("\n\n").append(articleDetail.getUrl());
        }
        if (_context != null) {
            body.append("\n\n").append(_context.getString(R.string.app_name));
        }
        return new Email(article.getName(), body.toString());
    }
}
