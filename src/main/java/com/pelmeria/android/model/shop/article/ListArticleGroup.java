/*
 * Article group whose members are an explicit list of article ids from its resource.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

public class ListArticleGroup extends ArticleGroup
{
    @Override
    public com.pelmeria.android.resources.article.ListArticleGroup getInstance() {
        return (com.pelmeria.android.resources.article.ListArticleGroup)super.getInstance();
    }

    @Override
    public String getName() {
        return getInstance().getName();
    }

    /**
     * Replaces the list's contents with observables from one batched load of the current article
     * ids. It runs on first list creation and on each available state.
     */
    @Override
    protected void loadArticles(ResourceModelEntityList<Article> entityList) {
        entityList.setEntitiesObservables(Article.load(getArticleIds()));
    }

    public Ident[] getArticleIds() {
        return getInstance().getArticleIds();
    }
}
