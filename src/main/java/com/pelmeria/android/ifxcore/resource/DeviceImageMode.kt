/*
 * Lists the three values a Resource keeps in its deviceImageMode property.
 */
package com.pelmeria.android.ifxcore.resource

enum class DeviceImageMode {
    DIGESTS,
    IDENTS,
    SYNCSTAMP;
}
