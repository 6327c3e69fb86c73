/*
 * Feeds the top departments into a horizontal list as AssortmentItemModels and turns taps on them
 * into open-department events. The list reports its events to this controller, which converts item
 * clicks and passes every event on to the handler given to setEventHandler. setAvailableSize has
 * no effect here.
 */
package com.pelmeria.wholesale.component.world.assortment.legacy;

import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.assortment.item.AssortmentItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Legacy assortment: one horizontally scrolling row of top department tiles. Its height comes
 * from its list style, so the space left by the world does not change it.
 */
public class LegacyAssortmentController implements AssortmentController, ComponentAssembly, EventHandler {

    private HorizontalListUI _listUI;
    private EventHandler _eventHandler;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _listUI = factory.create(HorizontalListUI.class);
        _listUI.setEventHandler(this);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public ComponentUI getAssortment() {
        return _listUI;
    }

    @Override
    public void setTopDepartmentIds(Ident[] topDepartmentIds) {
        // Null ids give an empty model list, so the row is emptied rather than left with earlier
        // tiles.
        List<AssortmentItemModel> models = new ArrayList<>();
        if (topDepartmentIds != null) {
            for (Department.Observable observable : Department.load(topDepartmentIds)) {
                // Departments whose model is not available are skipped, so the row can hold fewer
                // tiles than ids given; the order follows the loaded observables.
                Department department = observable.getUnsafeModel();
                if (department != null) {
                    models.add(new AssortmentItemModel(department));
                }
            }
        }
        _listUI.setModels(models);
    }

    @Override
    public void setAvailableSize(float availableSize) {
        // The row keeps the height of its style.
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof ItemClickEvent && ((ItemClickEvent) event).getModel() instanceof AssortmentItemModel) {
            OpenDepartmentEvent open = new OpenDepartmentEvent(((AssortmentItemModel) ((ItemClickEvent) event).getModel()).getDepartment());
            // Tags the open event so it is tracked as coming from the assortment.
            open.setTrackContext(TrackContext.Assortment);
            event = open;
        }
        // Other events pass through unchanged; without a handler every event is reported as not
        // handled.
        return _eventHandler != null && _eventHandler.handleEvent(event);
    }
}
