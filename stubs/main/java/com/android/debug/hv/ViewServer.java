// Stand-in for the ViewServer of the view-hierarchy debugging library, which no registry serves.
package com.android.debug.hv;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Register of the app's windows for view hierarchy debugging: the root view of each window with
 * its name, and the window that has the focus.
 */
public class ViewServer {
    private static ViewServer _instance;
    private final Map<View, String> _windows = new LinkedHashMap<>();
    private View _focusedWindow;

    public static synchronized ViewServer get() {
        if (_instance == null) {
            _instance = new ViewServer();
        }
        return _instance;
    }

    public synchronized void addWindow(View view, String name) {
        _windows.put(view.getRootView(), name);
    }

    public synchronized void removeWindow(View view) {
        View root = view.getRootView();
        _windows.remove(root);
        if (_focusedWindow == root) {
            _focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(View view) {
        _focusedWindow = view != null ? view.getRootView() : null;
    }
}
