/*
 * Wraps a toolbar's menu. Each item added through one of the four add methods gets a
 * MenuItemWrapper, and that wrapper carries a text component made by the factory as its action
 * component. A map from the delegate's items to their wrappers lets findItem and getItem return
 * the wrapper. The remove methods and clear keep that map in step with the delegate. A style given
 * to setStyle is applied to the wrappers that already exist and to those made later. Submenus,
 * groups, shortcuts and intent options go straight to the delegate and are never wrapped.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toolbar;

import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Menu of a toolbar. Items without an icon show their title through a text component styled with
 * the toolbar's menu item text style; a click on it goes to the click listener like a click on
 * the item. Everything else is passed on to the toolbar's menu.
 */
class MenuWrapper implements Menu {
    private final ComponentFactory _factory;
    /**
     * The menu that holds the actual items; every Menu method here passes on to it.
     */
    private final Menu _delegate;
    /** The wrappers by the toolbar menu's items. */
    private final Map<MenuItem, MenuItemWrapper> _items = new LinkedHashMap<>();
    /**
     * Null until setStyle is called; wrap skips styling while it is null, and a later setStyle
     * restyles the existing wrappers.
     */
    private ToolbarStyle _style;
    /**
     * Read when a click happens, not when an item is wrapped, so a listener set after items are
     * added still gets their clicks.
     */
    private Toolbar.OnMenuItemClickListener _listener;

    MenuWrapper(ComponentFactory factory, Menu delegate) {
        _factory = factory;
        _delegate = delegate;
    }

    void setStyle(ToolbarStyle style) {
        _style = style;
        for (MenuItemWrapper item : _items.values()) {
            // Only action components that are text components are restyled; any other component
            // keeps its look, while _style is still stored for later wraps.
            if (item.getActionComponent() instanceof TextUI) {
                ((TextUI) item.getActionComponent()).applyStyle(style.getMenuItemTextStyle());
            }
        }
    }

    void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        _listener = listener;
    }

    /**
     * The wrapper is put in the map under the delegate's item first, so findItem and getItem
     * resolve to it. The text takes the item's title as it is at the moment of adding.
     */
    private MenuItem wrap(MenuItem delegate) {
        MenuItemWrapper item = new MenuItemWrapper(delegate);
        _items.put(delegate, item);
        TextUI text = _factory.create(TextUI.class);
        if (_style != null) {
            text.applyStyle(_style.getMenuItemTextStyle());
        }
        text.setText(delegate.getTitle());
        // The listener receives the wrapper, not the delegate's item, which matches what findItem
        // and getItem return. A click on a disabled item's text does nothing.
        text.getRoot().setOnClickListener(v -> {
            if (_listener != null && item.isEnabled()) {
                _listener.onMenuItemClick(item);
            }
        });
        item.setActionComponent(text);
        return item;
    }

    /**
     * Returns the delegate's own item for anything not made through add, such as items from
     * addSubMenu or addIntentOptions. A null item passes through as null.
     */
    private MenuItem wrapped(MenuItem delegate) {
        MenuItemWrapper item = _items.get(delegate);
        return item != null ? item : delegate;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return wrap(_delegate.add(title));
    }

    @Override
    public MenuItem add(int titleRes) {
        return wrap(_delegate.add(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return wrap(_delegate.add(groupId, itemId, order, title));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return wrap(_delegate.add(groupId, itemId, order, titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return _delegate.addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return _delegate.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return _delegate.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return _delegate.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return _delegate.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    @Override
    public void removeItem(int id) {
        // Drops each wrapper whose id matches before the delegate removes its items, so no stale
        // wrapper stays in the map.
        _items.values().removeIf(item -> item.getItemId() == id);
        _delegate.removeItem(id);
    }

    @Override
    public void removeGroup(int groupId) {
        // Drops each wrapper in the group the same way before the delegate removes the group.
        _items.values().removeIf(item -> item.getGroupId() == groupId);
        _delegate.removeGroup(groupId);
    }

    @Override
    public void clear() {
        _items.clear();
        _delegate.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        _delegate.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        _delegate.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        _delegate.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return _delegate.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        return wrapped(_delegate.findItem(id));
    }

    @Override
    public int size() {
        // Counts the delegate's items whether wrapped or not, so indexes for getItem follow the
        // delegate's order.
        return _delegate.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return wrapped(_delegate.getItem(index));
    }

    @Override
    public void close() {
        _delegate.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return _delegate.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return _delegate.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return _delegate.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        _delegate.setQwertyMode(isQwerty);
    }
}
