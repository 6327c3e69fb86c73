package com.pelmeria.appcenter

/**
 * What happens with crash reports.
 */
enum class CrashesStrategy {
    /** Reports are sent without asking. */
    AlwaysSend,
    /** The user is asked before reports are sent. */
    UserConfirmation,
    /** Reports are dropped. */
    Ignore
}
