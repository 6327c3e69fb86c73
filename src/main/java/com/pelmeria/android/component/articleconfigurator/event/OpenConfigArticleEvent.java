/*
 * An event carrying the configurable article to open, plus a track context the sender may set
 * afterwards, as ConfigArticleCell does.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.model.shop.article.ConfigArticle;

/**
 * Raised when the user opens a configurable article to configure it.
 */
public class OpenConfigArticleEvent implements TrackableEvent {

    private final ConfigArticle _configArticle;
    /**
     * Null until setTrackContext is called.
     */
    private TrackContext _trackContext;

    public OpenConfigArticleEvent(ConfigArticle configArticle) {
        _configArticle = configArticle;
    }

    public ConfigArticle getConfigArticle() {
        return _configArticle;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }
}
