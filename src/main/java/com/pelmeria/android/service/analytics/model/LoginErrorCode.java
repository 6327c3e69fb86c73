package com.pelmeria.android.service.analytics.model;

/**
 * The outcome of a login attempt, tracked by its ordinal.
 */
public enum LoginErrorCode {
    ERROR_NO_ERROR,
    ERROR_ABORT,
    ERROR_AUTHENTICATION
}
