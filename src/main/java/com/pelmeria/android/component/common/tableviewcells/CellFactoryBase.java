/*
 * Base for cell factories that keeps list type and tracking values in one CellConfiguration, so
 * the factory's getters and the configuration read the same state. The layout type stays in a
 * plain field. Every model maps to view type 0 and init ignores its arguments. Subclasses supply
 * createCell and override the view-type methods when they need more types.
 */
package com.pelmeria.android.component.common.tableviewcells;

import android.content.Context;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Cell factory with one view type, 0, and the layout type, list type and tracking values in its
 * cell configuration.
 */
public abstract class CellFactoryBase implements CellFactory {
    private final CellConfiguration _cellConfiguration = new CellConfiguration();
    private int _layoutType;

    /** Subclasses that need the context or handler keep them. */
    @Override
    public void init(Context context, EventHandler eventHandler) {
    }

    @Override
    public int getItemViewType(Object model) {
        return 0;
    }

    @Override
    public int[] getItemViewTypes() {
        return new int[]{0};
    }

    @Override
    public int getViewTypeCount() {
        // Derived from getItemViewTypes, so a subclass overriding the array gets a matching count:
        // {0, 1} gives 2.
        return getItemViewTypes().length;
    }

    @Override
    public int getLayoutType() {
        return _layoutType;
    }

    @Override
    public void setLayoutType(int layoutType) {
        _layoutType = layoutType;
    }

    @Override
    public int getListType() {
        return _cellConfiguration.getListType();
    }

    @Override
    public void setListType(int listType) {
        _cellConfiguration.setListType(listType);
    }

    @Override
    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _cellConfiguration.setTrackInfo(trackCategory, trackContext);
    }

    @Override
    public TrackCategory getTrackCategory() {
        return _cellConfiguration.getTrackCategory();
    }

    @Override
    public TrackContext getTrackContext() {
        return _cellConfiguration.getTrackContext();
    }

    @Override
    public CellConfiguration getCellConfiguration() {
        // The same instance on every call, so a mode set through it, as the position list view
        // does, applies to this factory.
        return _cellConfiguration;
    }
}
