/*
 * Wraps one resource slot of a configurable article together with its position. Its article groups
 * are loaded from the slot's group ids in one batch, and the resulting observables are cached.
 * They are then wrapped in an entity list that is built on first request and reused afterwards.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class ConfigArticleSlot {
    private ResourceModelEntityList<ArticleGroup> _articleGroupEntityList;
    private List<ArticleGroup.Observable> _articleGroups;
    private com.pelmeria.android.resources.article.ConfigArticleSlot _instance;
    private int _index;

    public ConfigArticleSlot(com.pelmeria.android.resources.article.ConfigArticleSlot instance, int index) {
        _instance = instance;
        _index = index;
    }

    /**
     * The first call loads the groups through loadArticleGroups and feeds their observables into a
     * new entity list. Later calls return that same list without reloading.
     */
    public EntityList<ArticleGroup> getArticleGroupEntityList() {
        if (_articleGroupEntityList == null) {
            List<ArticleGroup.Observable> articleGroups = loadArticleGroups();
            _articleGroupEntityList = new ResourceModelEntityList<>();
            _articleGroupEntityList.setEntitiesObservables(articleGroups);
        }
        return _articleGroupEntityList;
    }

    public Ident[] getArticleGroupIds() {
        return _instance.getArticleGroupIds();
    }

    public Ident getDefaultArticleId() {
        return _instance.getDefaultArticleId();
    }

    public int getIndex() {
        return _index;
    }

    public String getName() {
        return _instance.getName();
    }

    public boolean isOptional() {
        return _instance.isOptional();
    }

    /**
     * One batched load of all group ids, made only once. A slot therefore never picks up changed
     * group ids from its resource after this first call.
     */
    public List<ArticleGroup.Observable> loadArticleGroups() {
        if (_articleGroups == null) {
            _articleGroups = ArticleGroup.load(getArticleGroupIds());
        }
        return _articleGroups;
    }
}
