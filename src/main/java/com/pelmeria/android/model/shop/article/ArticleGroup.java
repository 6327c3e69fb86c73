/*
 * Base model for a group of articles stored under the LIST_ARTICLE_GROUP resource. Subclasses
 * decide how the group's articles are loaded into an entity list. The list is created on first
 * request and refilled each time the group's state becomes available, so it follows the newest
 * resource data. Observers receive update or unavailable callbacks through a lazily created
 * Observable. Groups can be loaded singly or in one batched registry request.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleGroupFields;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArticleGroup extends ResourceModel<com.pelmeria.android.resources.article.ArticleGroup> {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * With this set to true, an available state never creates the article list by itself. The list
     * exists only after getArticleList has been called.
     */
    private static boolean LAZY_LOADING = true;
    private Observable _observable;
    private ResourceModelEntityList<Article> _articleList;

    @Override
    public com.pelmeria.android.resources.article.ArticleGroup getInstance() {
        return super.getInstance();
    }

    public static class Observable extends ResourceModelObservable<ArticleGroup, ArticleGroupObserver> {
        public Observable(ArticleGroup model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(ArticleGroupObserver observer, ArticleGroup model) {
            observer.onArticleGroupUpdated(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleGroupObserver observer, Ident objectId, int state, int error) {
            observer.onArticleGroupUnavailable(objectId, state, error);
        }
    }

    /**
     * An already created list is reloaded on each available state so that it reflects the new
     * resource. With lazy loading off, the first available state creates the list. Observers are
     * notified after the list work, whatever the state.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        if (state.isAvailable()) {
            if ((_articleList == null) && (! LAZY_LOADING)) {
                getArticleList(); // retrieve the related list
            } else if (_articleList != null) {
                loadArticles(_articleList);
            }
        }

        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident objectId) {
        ArticleGroup group = (ArticleGroup)CoreService.INSTANCE.getModels().getModel(ResourceId.LIST_ARTICLE_GROUP, objectId);
        return group.getObservable();
    }

    public static Observable load(Ident objectId, ArticleGroupObserver observer) {
        Observable observable = load(objectId);
        observable.addObserver(observer, true);
        return observable;
    }

    public static List<Observable> load(Ident[] objectIds) {
        List<Observable> observables = new ArrayList<>();
        for (ArticleGroup articleGroup : loadInternal(objectIds).getModels()) {
            observables.add(articleGroup.getObservable());
        }
        return observables;
    }

    private static ResourceModelsLoad<ArticleGroup> loadInternal(Ident[] objectIds) {
        return CoreService.INSTANCE.getModels().getModels(ResourceId.LIST_ARTICLE_GROUP, Arrays.asList(objectIds));
    }


    public void addObserver(ArticleGroupObserver observer, boolean triggerUpdate) {
        getObservable().addObserver(observer, triggerUpdate);
    }

    /**
     * The field is assigned before loadArticles runs, so a state change during loading finds the
     * existing list rather than building a second one.
     */
    public ResourceModelEntityList<Article> getArticleList() {
        if (_articleList == null) {
            ResourceModelEntityList<Article> list = new ResourceModelEntityList<Article>();
            _articleList = list;
            loadArticles(list);
        }

        return _articleList;
    }

    public ArticleGroupFields getFields() {
        return getInstance().getFields();
    }

    public String getName() {
        return getInstance().getName();
    }

    public Observable getObservable() {
        return _observable != null ? _observable : (_observable = new Observable(this));
    }

    public void removeObserver(ArticleGroupObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Fills the given list from the group's current resource data. It is called on first creation
     * and again on every available state.
     */
    protected abstract void loadArticles(ResourceModelEntityList<Article> entityList);
}
