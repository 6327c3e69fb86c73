/*
 * Holds an OK or FAILED state with an optional list of messages; and() combines two results into a
 * new one that fails if either input fails and carries both sets of messages.
 */
package com.pelmeria.android.common.validation;

import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ValidationResult {

    public static State FAILED = State.FAILED;
    public static State OK = State.OK;

    public enum State {
        OK,
        FAILED
    }

    private State _state;
    /**
     * Created lazily by getMessages; stays null until a message is added or read.
     */
    private List<String> _messages;

    public ValidationResult(State state) {
        Objects.requireNonNull(state, "State must not be null");
        _state = state;
    }

    /**
     * Null messages are silently ignored.
     */
    public void addMessage(String message) {
        if (message != null) {
            getMessages().add(message);
        }
    }

    /**
     * Example: OK with ["a"] and FAILED with ["b"] gives a new FAILED result with ["a","b"];
     * neither input is changed.
     */
    public ValidationResult and(ValidationResult secondValidationResult) {
        ValidationResult mergedResult;
        if (isOk() && secondValidationResult.isOk()) {
            mergedResult = new ValidationResult(ValidationResult.State.OK);
        } else {
            mergedResult = new ValidationResult(ValidationResult.State.FAILED);
        }

        List<String> messages = mergedResult.getMessages();
        messages.addAll(getMessages());
        messages.addAll(secondValidationResult.getMessages());

        return mergedResult;
    }

    public String getMessages(String separator) {
        return StringUtil.join(getMessages(), separator);
    }

    /**
     * Returns the live list, so callers that add to it change this result.
     */
    public List<String> getMessages() {
        if (_messages == null) {
            _messages = new ArrayList<>();
        }
        return _messages;
    }

    public boolean isFailed() {
        return _state.equals(State.FAILED);
    }

    public boolean isOk() {
        return _state.equals(State.OK);
    }
}
