package com.pelmeria.android.appstart.recovery

import com.pelmeria.utils.defaults.IFXDefaultsSerializable

/**
 * A recovery handler that is stored with its state.
 */
interface SerializableRecoveryHandler : RecoveryHandler, IFXDefaultsSerializable
