/*
 * Callback that receives the provider whose availability has changed.
 */
package com.pelmeria.android.component.common.availability;

public interface OnAvailabilityChangedListener {
    void onAvailabilityChanged(AvailabilityProvider availabilityProvider);
}
