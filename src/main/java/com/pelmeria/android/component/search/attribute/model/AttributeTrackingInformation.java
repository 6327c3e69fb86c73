/*
 * Holds the analytics category, context and action together with the changed attribute and a
 * commit flag, ready to be read once the search has finished. Every field except the attribute is
 * final. setAttribute can replace the attribute after construction.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * What to track once the search started by an attribute change has finished.
 */
public class AttributeTrackingInformation {

    private final TrackCategory _trackCategory;
    private final TrackContext _trackContext;
    private final TrackAction _trackAction;
    /**
     * This is the only field that can change after construction.
     */
    private Attribute _attribute;
    private final boolean _commitNow;

    public AttributeTrackingInformation(TrackCategory trackCategory, TrackContext trackContext,
                                        TrackAction trackAction, Attribute attribute, boolean commitNow) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _trackAction = trackAction;
        _attribute = attribute;
        _commitNow = commitNow;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public TrackAction getTrackAction() {
        return _trackAction;
    }

    public Attribute getAttribute() {
        return _attribute;
    }

    public void setAttribute(Attribute attribute) {
        _attribute = attribute;
    }

    public boolean isCommitNow() {
        return _commitNow;
    }
}
