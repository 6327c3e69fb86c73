/*
 * Holds the title, enabled flag and click listener of one context menu entry. Its setters return
 * the entry, so they can be chained after ContextMenu.add.
 */
package com.pelmeria.android.common.contextmenu;

/**
 * An entry of a context menu.
 */
public class MenuItem {
    public interface OnMenuItemClickListener {
        void onMenuItemClicked(MenuItem item);
    }

    private final CharSequence _title;
    private boolean _enabled = true;
    private OnMenuItemClickListener _listener;

    MenuItem(CharSequence title) {
        _title = title;
    }

    public CharSequence getTitle() {
        return _title;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public MenuItem setEnabled(boolean enabled) {
        _enabled = enabled;
        return this;
    }

    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        _listener = listener;
        return this;
    }

    /**
     * Called by the menu when its row is tapped. A disabled entry, or one without a listener, does
     * nothing.
     */
    void click() {
        if (_enabled && _listener != null) {
            _listener.onMenuItemClicked(this);
        }
    }
}
