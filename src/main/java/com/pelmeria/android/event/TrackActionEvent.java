/*
 * Carries one user action for tracking, with its category, its context and either an article with
 * a quantity or a news id. Only the action is final. Category, context, article, quantity and news
 * id can all be set after construction. DefaultEventHandler's track method reads these getters to
 * choose which tracker call to make and what to send.
 */
package com.pelmeria.android.event;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks the handler chain to track a user action. Controllers on the way may fill in category and
 * context; the dispatcher sends it to the tracker once both are known.
 */
public class TrackActionEvent implements TrackableEvent {

    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private final TrackAction _trackAction;
    private Ident _articleId;
    /**
     * Boxed so that an event built without a quantity reports null rather than zero. The
     * five-argument constructor and setQuantity autobox the int.
     */
    private Integer _quantity;
    private Ident _newsId;

    /**
     * Leaves category and context null; unless both are set later, track drops the event.
     */
    public TrackActionEvent(TrackAction trackAction) {
        this(null, null, trackAction);
    }

    public TrackActionEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _trackAction = trackAction;
    }

    /**
     * Article and quantity reach the tracker's trackEvent call only while no news id is set.
     */
    public TrackActionEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction, Ident articleId, int quantity) {
        this(trackCategory, trackContext, trackAction);
        _articleId = articleId;
        _quantity = quantity;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    public TrackAction getTrackAction() {
        return _trackAction;
    }

    public Ident getArticleId() {
        return _articleId;
    }

    public void setArticleId(Ident articleId) {
        _articleId = articleId;
    }

    public Integer getQuantity() {
        return _quantity;
    }

    public void setQuantity(int quantity) {
        _quantity = quantity;
    }

    public Ident getNewsId() {
        return _newsId;
    }

    /** A news action is tracked with this id instead of article and quantity. */
    public void setNewsId(Ident newsId) {
        _newsId = newsId;
    }

    @Override
    public String toString() {
        return "TrackActionEvent{" + _trackCategory + ", " + _trackContext + ", " + _trackAction + ", " + _articleId + ", " + _quantity + "}";
    }
}
