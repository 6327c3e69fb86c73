package com.pelmeria.android.service.analytics.engine;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The tracker engine gets an AnalyticsMessage, which represents a hit, and send
 * it to the end point.
 */
@ProductId
public interface TrackerEngine {

    /**
     * Send an analytics message to some end point.
     *
     * @param message
     *            The message to send.
     */
    public void sendMessage(AnalyticsMessage message);

    /**
     * Enable/disable message sending for the tracker engine. If set to false,
     * the tracker engine will perform no action on incoming messages.
     *
     * @param enabled
     *            whether or not to be enabled.
     */
    public void setEnabled(boolean enabled);
}
