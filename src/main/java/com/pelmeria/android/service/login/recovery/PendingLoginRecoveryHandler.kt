package com.pelmeria.android.service.login.recovery

import com.pelmeria.android.appstart.recovery.RecoveryHandler

/**
 * RecoveryHandler that attempts to finish the previously requested login operation
 */
interface PendingLoginRecoveryHandler : RecoveryHandler
