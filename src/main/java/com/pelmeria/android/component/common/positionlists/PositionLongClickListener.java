/*
 * Long-click handler for adapter-backed lists. It also takes a Context through init, and an
 * analytics tracking context and category through setters.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.widget.AdapterView;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionLongClickListener extends AdapterView.OnItemLongClickListener {
    public abstract void init(Context context);
    public abstract void setTrackContext(TrackContext context);
    public abstract void setTrackCategory(TrackCategory category);
}
