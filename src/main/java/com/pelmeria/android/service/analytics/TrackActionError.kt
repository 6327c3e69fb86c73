/*
 * Lists analytics error kinds as Serializable enum-like constants. Success has its own value,
 * NoError, rather than being null. Each serverName is the constant's name in upper snake case.
 */
package com.pelmeria.android.service.analytics

import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct
import java.io.Serializable

@EnumProduct(productId = TrackActionError::class)
open class TrackActionError(override val serverName: String) : Enum, Serializable {


  companion object {
    @JvmField val Abort = TrackActionError("ABORT")
    @JvmField val Authentication = TrackActionError("AUTHENTICATION")
    @JvmField val Network = TrackActionError("NETWORK")
    @JvmField val NoError = TrackActionError("NO_ERROR")
    @JvmField val Other = TrackActionError("OTHER")
    @JvmField val Protocol = TrackActionError("PROTOCOL")
    @JvmField val Server = TrackActionError("SERVER")
  }
}
