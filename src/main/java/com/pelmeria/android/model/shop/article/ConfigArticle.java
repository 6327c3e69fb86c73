/*
 * Article made of configurable slots. Each resource slot is wrapped in a ConfigArticleSlot that
 * records its position. The wrapped list is built lazily under the instance lock. It is dropped on
 * every state change, so the next read rebuilds it from the current resource.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.article.ConfigArticleFields;

import java.util.ArrayList;
import java.util.List;

public class ConfigArticle extends Article {
    private List<ConfigArticleSlot> _configArticleSlots;

    @Override
    public com.pelmeria.android.resources.article.ConfigArticle getInstance() {
        return (com.pelmeria.android.resources.article.ConfigArticle)super.getInstance();
    }

    /**
     * The cache is cleared before observers are notified, so observers reading slots during the
     * callback get slots built from the new instance.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        synchronized (this) {
            _configArticleSlots = null;
        }
        super.onStateChanged(state);
    }

    /**
     * Slots are numbered from 0 in resource order. For example, three resource slots become
     * indices 0, 1 and 2.
     */
    public synchronized List<ConfigArticleSlot> getConfigArticleSlots() {
        if (_configArticleSlots == null) {
            _configArticleSlots = new ArrayList<>();
            com.pelmeria.android.resources.article.ConfigArticleSlot[] instanceSlots = getInstance().getConfigArticleSlots();
            int index = 0;
            for (com.pelmeria.android.resources.article.ConfigArticleSlot instanceSlot : instanceSlots) {
                ConfigArticleSlot slot = new ConfigArticleSlot(instanceSlot, index++);
                _configArticleSlots.add(slot);
            }
        }
        return _configArticleSlots;
    }

    public ConfigArticleFields getFields() {
        return getInstance().getFields();
    }

    public int getSlotCount() {
        return getConfigArticleSlots().size();
    }
}
