package com.pelmeria.android.common;

/**
 * Something that can show that loading is in progress.
 */
public interface LoadingIndicator {
    void showLoadingIndicator();

    void hideLoadingIndicator();
}
