package com.pelmeria.android.common.validation.string;

/**
 * How far an input matches: not at all, as the start of a valid input, completely, or completely
 * as long as nothing follows.
 */
public enum StringValidationState {
    Invalid,
    PartiallyValid,
    Valid,
    ValidAtEnd
}
