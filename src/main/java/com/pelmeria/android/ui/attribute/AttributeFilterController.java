package com.pelmeria.android.ui.attribute;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelData;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controls the common implementation and behaviour of an {@link AttributeFilterUI}
 */
@ProductId
public interface AttributeFilterController {

    /**
     * Initialize the controller
     *
     * @param activityBase Context
     * @param eventHandler Event handler for user interactions
     * @param attribute    Attribute to control
     */
    public void init(ActivityBase activityBase, EventHandler eventHandler, Attribute attribute);

    /**
     * Initialize the controller
     *
     * @param activityBase Activity context
     * @param eventHandler Event handler for user interactions
     * @param searchModel   Search model
     * @param attribute    Attribute to control
     */
    public void init(ActivityBase activityBase, EventHandler eventHandler, AttributeSearchModelData<?> searchModel, Attribute attribute);

    /**
     * Set the attribute observer
     *
     * @param attributeObserver Observer notified when an attribute is updated
     */
    void setAttributeObserver(AttributeObserver attributeObserver);

    /**
     * Get the {@link AttributeFilterUI}
     *
     * @return Attribute filter
     */
    ComponentUI getAttributeFilter();

    /**
     * Enable/disable the filter
     *
     * @param isEnabled True if the filter should be enabled, false otherwise
     */
    void setEnabled(boolean isEnabled);

    /**
     * Reset the filter selection
     */
    void reset();

    /**
     * Get the attribute
     *
     * @return Attribute
     */
    Attribute getAttribute();
}
