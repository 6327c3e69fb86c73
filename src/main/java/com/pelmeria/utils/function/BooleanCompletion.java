package com.pelmeria.utils.function;

/**
 * Callback for an operation that ends in success or failure.
 */
public interface BooleanCompletion {
    void completed(boolean success);
}
