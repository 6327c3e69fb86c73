package com.pelmeria.wholesale.component.world.assortment;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The world's assortment section: tiles of the home's top departments. A tap opens the department
 * through the event handler, which must be the world's view controller.
 */
@ProductId
public interface AssortmentController {

    void setEventHandler(EventHandler eventHandler);

    ComponentUI getAssortment();

    void setTopDepartmentIds(Ident[] topDepartmentIds);

    /**
     * The height in dp that the other sections of the world leave to the assortment.
     */
    void setAvailableSize(float availableSize);
}
