package com.pelmeria.android.component.catalog;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * A screen that lists the children of one model, e.g. a department's departments and articles.
 */
public interface ModelListController {

    ResourceModel getPresentedModel();

    TrackContext getTrackContext();

    Object getFirstChild();

    void setSelectedChild(Object model);

    /** Highlights the child with this id. */
    void setActivatedId(Ident id);
}
