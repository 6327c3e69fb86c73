/*
 * Wires a GridView to a DepartmentAdapter whose cells come from a CatalogCellFactory set up for
 * the Assortment tracking context, and turns taps on department items into OpenDepartmentEvent
 * objects. The ViewController passed in serves both as the cell factory's owner and as the
 * EventHandler that receives those events. setDepartment hands an observable department to the
 * adapter, which supplies the grid's items, and a tap only sends an event when the item at that
 * position is a Department.
 */
package com.pelmeria.android.component.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class WorldDepartmentGridController {

    /**
     * Created once in the constructor and kept so setDepartment can feed it new data after the
     * grid is set up.
     */
    private DepartmentAdapter _adapter;

    private EventHandler _eventHandler;

    public WorldDepartmentGridController(Context context, GridView gridView, final ViewController viewController) {
        _eventHandler = viewController;

        // The factory is initialised and configured before the adapter is built from it, since the
        // adapter receives it at construction.
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, context);
        cellFactory.init(context, viewController);
        cellFactory.setLayoutType(1);
        cellFactory.setListType(4);
        cellFactory.setTrackInfo(TrackCategory.Department, TrackContext.Assortment);
        _adapter = new DepartmentAdapter(context, cellFactory);
        gridView.setAdapter(_adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items that are not Department instances are ignored, so a tap on any other kind
                // of cell sends no event.
                Object element = parent.getItemAtPosition(position);
                if (element instanceof Department) {
                    onDepartmentClicked((Department) element);
                }
            }
        });
    }

    public void setDepartment(Department.Observable observable) {
        _adapter.setDepartment(observable);
    }

    private void onDepartmentClicked(Department department) {
        if (department != null) {
            final OpenDepartmentEvent event = new OpenDepartmentEvent(department);
            event.setTrackContext(TrackContext.Assortment);
            _eventHandler.handleEvent(event);
        } else {
            Log.w("IFXShop", "DepartmentViewController.onItemClick(): department is null");
        }
    }
}
