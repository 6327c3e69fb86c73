package com.pelmeria.android.model.user.position.validation;

/**
 * Whether a position can be ordered as it is.
 */
public enum PositionValidity {
    VALID,
    INVALID
}
