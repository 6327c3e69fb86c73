package com.pelmeria.android.common.validation.string;

/**
 * The state of a validated input and, for a partially valid one, the fixed characters that must
 * follow it.
 */
public class StringValidationResult {
    private final StringValidationState _state;
    private final String _fixedCharacters;

    public StringValidationResult(StringValidationState state, String fixedCharacters) {
        _state = state;
        _fixedCharacters = fixedCharacters;
    }

    public StringValidationState getState() {
        return _state;
    }

    public String getFixedCharacters() {
        return _fixedCharacters;
    }
}
