/*
 * An event carrying the configured-article position the user chose to edit, with a track context
 * the sender sets after construction.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;

/**
 * Raised when the user edits the configuration of a configured-article position.
 */
public class EditConfigArticlePositionEvent implements TrackableEvent {

    private final ConfigArticlePosition _configArticlePosition;
    /**
     * Null until setTrackContext is called; only the position is fixed at construction.
     */
    private TrackContext _trackContext;

    public EditConfigArticlePositionEvent(ConfigArticlePosition configArticlePosition) {
        _configArticlePosition = configArticlePosition;
    }

    public ConfigArticlePosition getConfigArticlePosition() {
        return _configArticlePosition;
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
