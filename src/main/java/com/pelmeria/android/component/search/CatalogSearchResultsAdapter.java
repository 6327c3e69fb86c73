/*
 * List adapter that shows a SearchResult as catalog cells for departments and articles. It builds
 * a cell factory once in the constructor and gives it the event handler, tracking info and list
 * type. setSearchResult splits the result into its department and article id groups and passes
 * them to the inherited setData.
 */
package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class CatalogSearchResultsAdapter extends CatalogCellAdapter {
    public CatalogSearchResultsAdapter(App application, Context context, EventHandler eventHandler, int listType,
                                       TrackCategory trackCategory, TrackContext trackContext) {
        super(context);
        // The factory comes from the shared component factory and is fully configured before
        // setCellFactory hands it to the base adapter.
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, context);
        factory.init(context, eventHandler);
        factory.setTrackInfo(trackCategory, trackContext);
        factory.setListType(listType);
        setCellFactory(factory);
    }

    public void setSearchResult(SearchResult searchResult) {
        final List<Ident> departmentIds;
        final List<Ident> articleIds;
        // A null result is passed on as null for both id lists.
        if (searchResult != null) {
            // result group 5 holds department ids, group 2 article ids
            departmentIds = searchResult.getIds(5);
            articleIds = searchResult.getIds(2);
        } else {
            departmentIds = null;
            articleIds = null;
        }
        setData(departmentIds, articleIds);
    }
}
