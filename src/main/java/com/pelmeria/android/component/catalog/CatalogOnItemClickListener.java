/*
 * Turns a tap on a catalog list row into an open event for a standard article, a config article or
 * a department, stamps it with a track context and passes it to the EventHandler. After each
 * dispatched event, further taps are ignored for 250 ms.
 */
package com.pelmeria.android.component.catalog;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class CatalogOnItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Lock duration in milliseconds, passed to postDelayed.
     */
    private static final int LOCK_TIME_CLICK_LISTENER = 250;

    private EventHandler _eventHandler;
    private boolean _onClickLocked;
    private TrackContext _trackContext;

    public CatalogOnItemClickListener(EventHandler eventHandler) {
        // Uses TrackContext.Assortment when no context is given.
        this(eventHandler, TrackContext.Assortment);
    }

    public CatalogOnItemClickListener(EventHandler eventHandler, TrackContext trackContext) {
        _trackContext = trackContext;
        _eventHandler = eventHandler;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (_onClickLocked) return;

        final ListAdapter adapter = ListViewUtil.getAdapter(adapterView);
        final TrackContext trackContext;

        // An explicit track context wins. If it is null, the context comes from the cell factory
        // when the adapter is a CatalogCellAdapter, and is otherwise null.
        if (_trackContext != null) {
            trackContext = _trackContext;
        } else {
            trackContext = adapter instanceof CatalogCellAdapter ?
                    ((CatalogCellAdapter) adapter).getCellFactory().getTrackContext() : null;
        }

        final Object item = adapterView.getItemAtPosition(pos);

        if (item instanceof StandardArticle) {
            StandardArticle article = (StandardArticle) item;
            handleEvent(new OpenArticleEvent(article), trackContext);
        } else if (item instanceof ConfigArticle) {
            ConfigArticle configArticle = (ConfigArticle) item;
            // A locked config article only logs a warning. No event is sent and no click lock is
            // set.
            if (configArticle.isLocked()) {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): config article is locked");
            } else {
                handleEvent(new OpenConfigArticleEvent(configArticle), trackContext);
            }
        } else if (item instanceof Department) {
            Department department = (Department) item;
            handleEvent(new OpenDepartmentEvent(department), trackContext);
        } else {
            // Unsupported items are logged without locking, so the next tap is handled at once.
            Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
        }
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext(TrackContext trackContext) {
        this._trackContext = trackContext;
    }

    private void handleEvent(TrackableEvent event, TrackContext trackContext) {
        lockClickLister();
        event.setTrackContext(trackContext);
        _eventHandler.handleEvent(event);
    }

    private void lockClickLister() {
        _onClickLocked = true;
        // A Handler created with new Handler() posts to the looper of the thread handling the
        // click. For example, a double tap 100 ms apart opens the item only once, while a tap
        // after 250 ms is handled again.
        new Handler().postDelayed(() -> _onClickLocked = false, LOCK_TIME_CLICK_LISTENER);
    }
}
