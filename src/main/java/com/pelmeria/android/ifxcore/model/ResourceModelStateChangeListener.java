/*
 * Callback that receives a resource model together with its new state.
 */
package com.pelmeria.android.ifxcore.model;

public interface ResourceModelStateChangeListener {

    void onStateChanged(ResourceModel<?> model, ResourceModelState state);
}
