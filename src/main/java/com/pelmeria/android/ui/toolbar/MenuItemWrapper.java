/*
 * Wraps a platform MenuItem and forwards every MenuItem call to it, while optionally holding a
 * ComponentUI whose root view serves as the item's action view. Only a few calls add work.
 * setTitle also updates the component's text when that component is a TextUI, and setEnabled also
 * enables or disables the component's root view. setIcon drops the component so that the icon is
 * shown instead. The component is tracked only in the wrapper, so calls made on the delegate
 * directly bypass this handling.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.ui.ComponentUI;

class MenuItemWrapper
implements MenuItem
{
    /**
     * The wrapped item; every piece of state except the component lives here.
     */
    private MenuItem _delegate;
    /**
     * Optional component set through setActionComponent; null when the item shows no component.
     */
    private ComponentUI _component;

    MenuItemWrapper(MenuItem delegate)
    {
        _delegate = delegate;
    }

    /**
     * Returns the delegate's value; the wrapper adds no identity of its own.
     */
    @Override
    public int getItemId()
    {
        return _delegate.getItemId();
    }

    public int getGroupId()
    {
        return _delegate.getGroupId();
    }

    public int getOrder()
    {
        return _delegate.getOrder();
    }

    /**
     * Returns the delegate's result rather than this wrapper, so a chained call such as
     * setTitle(t).setEnabled(false) acts on that result and skips the wrapper's component
     * handling; the same holds for every setter here.
     */
    public MenuItem setTitle(CharSequence title)
    {
        // Updates the component's text first, so a text component and the item's title match.
        if(_component instanceof TextUI)
            ((TextUI)_component).setText(title);

        return _delegate.setTitle(title);
    }

    public MenuItem setTitle(int title)
    {
        if(_component instanceof TextUI)
            ((TextUI)_component).setText(title);

        return _delegate.setTitle(title);
    }

    /**
     * Reads the delegate's title, which matches the component's text only while titles are set
     * through this wrapper.
     */
    public CharSequence getTitle()
    {
        return _delegate.getTitle();
    }

    /**
     * Unlike setTitle, a condensed title is not passed on to the component.
     */
    public MenuItem setTitleCondensed(CharSequence title)
    {
        return _delegate.setTitleCondensed(title);
    }

    public CharSequence getTitleCondensed()
    {
        return _delegate.getTitleCondensed();
    }

    /**
     * Clearing the component first removes its view as the action view, so the icon shows in its
     * place.
     */
    public MenuItem setIcon(Drawable icon)
    {
        setActionComponent(null);
        return _delegate.setIcon(icon);
    }

    public MenuItem setIcon(int iconId)
    {
        setActionComponent(null);
        return _delegate.setIcon(iconId);
    }

    public Drawable getIcon()
    {
        return _delegate.getIcon();
    }

    /**
     * The tint applies to the delegate's icon only, not to a component.
     */
    public MenuItem setIconTintList(ColorStateList tint)
    {
        return _delegate.setIconTintList(tint);
    }

    public ColorStateList getIconTintList()
    {
        return _delegate.getIconTintList();
    }

    public MenuItem setIconTintMode(PorterDuff.Mode tintMode)
    {
        return _delegate.setIconTintMode(tintMode);
    }

    public PorterDuff.Mode getIconTintMode()
    {
        return _delegate.getIconTintMode();
    }

    public MenuItem setIntent(Intent intent)
    {
        return _delegate.setIntent(intent);
    }

    public Intent getIntent()
    {
        return _delegate.getIntent();
    }

    public MenuItem setShortcut(
        char numericChar,
        char alphabeticChar)
    {
        return _delegate.setShortcut(numericChar, alphabeticChar);
    }

    public MenuItem setShortcut(
        char numericChar,
        char alphabeticChar,
        int numericModifiers,
        int alphabeticModifiers)
    {
        return _delegate.setShortcut(numericChar, alphabeticChar,
            numericModifiers, alphabeticModifiers);
    }

    public MenuItem setNumericShortcut(char numericChar)
    {
        return _delegate.setNumericShortcut(numericChar);
    }

    public MenuItem setNumericShortcut(
        char numericChar,
        int numericModifiers)
    {
        return _delegate.
            setNumericShortcut(numericChar, numericModifiers);
    }

    public char getNumericShortcut()
    {
        return _delegate.getNumericShortcut();
    }

    public int getNumericModifiers()
    {
        return _delegate.getNumericModifiers();
    }

    public MenuItem setAlphabeticShortcut(char alphabeticChar)
    {
        return _delegate.setAlphabeticShortcut(alphabeticChar);
    }

    public MenuItem setAlphabeticShortcut(
        char alphabeticChar,
        int alphabeticModifiers)
    {
        return _delegate
            .setAlphabeticShortcut(alphabeticChar, alphabeticModifiers);
    }

    public char getAlphabeticShortcut()
    {
        return _delegate.getAlphabeticShortcut();
    }

    public int getAlphabeticModifiers()
    {
        return _delegate.getAlphabeticModifiers();
    }

    public MenuItem setCheckable(boolean checkable)
    {
        return _delegate.setCheckable(checkable);
    }

    public boolean isCheckable()
    {
        return _delegate.isCheckable();
    }

    public MenuItem setChecked(boolean checked)
    {
        return _delegate.setChecked(checked);
    }

    public boolean isChecked()
    {
        return _delegate.isChecked();
    }

    public MenuItem setVisible(boolean visible)
    {
        return _delegate.setVisible(visible);
    }

    public boolean isVisible()
    {
        return _delegate.isVisible();
    }

    /**
     * The component's root follows the enabled state too, so a custom action view matches the
     * item.
     */
    public MenuItem setEnabled(boolean enabled)
    {
        ComponentUI c = getActionComponent();
        if(c!=null)
            c.getRoot().setEnabled(enabled);

        return _delegate.setEnabled(enabled);
    }

    public boolean isEnabled()
    {
        return _delegate.isEnabled();
    }

    public boolean hasSubMenu()
    {
        return _delegate.hasSubMenu();
    }

    public SubMenu getSubMenu()
    {
        return _delegate.getSubMenu();
    }

    /**
     * Sets the per-item listener on the delegate only; the component's own views are not wired to
     * it.
     */
    public MenuItem setOnMenuItemClickListener(
        MenuItem.OnMenuItemClickListener menuItemClickListener)
    {
        return _delegate
            .setOnMenuItemClickListener(menuItemClickListener);
    }

    public ContextMenu.ContextMenuInfo getMenuInfo()
    {
        return _delegate.getMenuInfo();
    }

    /**
     * Returns void, as the MenuItem interface declares it, unlike setShowAsActionFlags, which
     * returns an item.
     */
    public void setShowAsAction(int actionEnum)
    {
        _delegate.setShowAsAction(actionEnum);
    }

    public MenuItem setShowAsActionFlags(int actionEnum)
    {
        return _delegate.setShowAsActionFlags(actionEnum);
    }

    /**
     * Goes straight to the delegate and leaves _component as it is; only setActionComponent and
     * setIcon replace the stored component.
     */
    public MenuItem setActionView(View view)
    {
        return _delegate.setActionView(view);
    }

    public MenuItem setActionView(int resId)
    {
        return _delegate.setActionView(resId);
    }

    /**
     * While a component is set, this is the component's root, because setActionComponent hands
     * that root to the delegate.
     */
    public View getActionView()
    {
        return _delegate.getActionView();
    }

    public MenuItem setActionProvider(ActionProvider actionProvider)
    {
        return _delegate.setActionProvider(actionProvider);
    }

    public ActionProvider getActionProvider()
    {
        return _delegate.getActionProvider();
    }

    public boolean expandActionView()
    {
        return _delegate.expandActionView();
    }

    public boolean collapseActionView()
    {
        return _delegate.collapseActionView();
    }

    public boolean isActionViewExpanded()
    {
        return _delegate.isActionViewExpanded();
    }

    public MenuItem setOnActionExpandListener(
        MenuItem.OnActionExpandListener listener)
    {
        return _delegate.setOnActionExpandListener(listener);
    }


    public MenuItem setContentDescription(CharSequence contentDescription)
    {
        return _delegate.setContentDescription(contentDescription);
    }

    public CharSequence getContentDescription()
    {
        return _delegate.getContentDescription();
    }

    public MenuItem setTooltipText(CharSequence tooltipText)
    {
        return _delegate.setTooltipText(tooltipText);
    }

    public CharSequence getTooltipText()
    {
        return _delegate.getTooltipText();
    }

    /**
     * Stores the component and installs its root as the action view; null clears both, which
     * setIcon relies on.
     */
    void setActionComponent(ComponentUI component)
    {
        _component = component;
        setActionView(component!=null?component.getRoot():null);
    }

    /**
     * Returns the stored component, or null when none is set.
     */
    ComponentUI getActionComponent()
    {
        return _component;
    }
}
