/*
 * Callback told that the user, passed in, has changed.
 */
package com.pelmeria.android.model.user;

public interface UserObserver {
    void onUserUpdated(User user);
}
