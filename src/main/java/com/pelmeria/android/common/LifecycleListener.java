package com.pelmeria.android.common;

import android.content.res.Configuration;

/**
 * Told when its owner, an activity or a view controller, appears, disappears, changes its
 * configuration or is destroyed.
 */
public interface LifecycleListener {
    void onAppear();

    void onDisappear();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();
}
