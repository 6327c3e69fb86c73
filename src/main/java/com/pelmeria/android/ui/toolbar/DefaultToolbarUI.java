/*
 * Builds a toolbar component from a data-bound layout and keeps one private ToolbarStyle that
 * drives its colours, icon tints and elevation. assemble must run first, because it inflates the
 * binding, wraps the toolbar's menu and creates the style, and every other method uses the fields
 * it fills. Styling flows from applyStyle into the binding, the menu wrapper and the icons. Menu
 * clicks pass through a debouncing listener that is handed to both the toolbar and the menu
 * wrapper.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.core.util.Consumer;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ToolbarUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
    path = "commerce",
    productId = ToolbarUI.class
)
public class DefaultToolbarUI
extends ComponentUIBase
implements ToolbarUI, ComponentAssembly
{
    private ToolbarUiBinding _binding;
    /**
     * Wraps the toolbar's own menu; getMenu hands this wrapper out, and it receives the style and
     * the debounced click listener alongside the toolbar.
     */
    private MenuWrapper _menu;
    /**
     * The style object is owned here: applyStyle copies the caller's values into it rather than
     * keeping the caller's object.
     */
    private ToolbarStyle _style;
    @Inject
    private Context _context;
    @Inject
    private ComponentFactory _factory;

    @Override
    public void applyStyle(ToolbarStyle style)
    {
        _style.copyFrom(style);
        applyStyle();
    }

    /**
     * Pushes _style to the binding and the menu, then tints the navigation, collapse and overflow
     * icons with the accent colour; any of these icons may be absent, hence the null checks. With
     * a parent, pending bindings run at once so the change shows immediately; otherwise all
     * bindings are only marked for a later rebind.
     */
    private void applyStyle()
    {
        _binding.setStyle(_style);
        _menu.setStyle(_style);
        updateNavigationIconTint();
        updateCollapseIconTint();
        Drawable icon = _binding.toolbar.getOverflowIcon();

        if(icon!=null)
            icon.setTintList(_style.getAccentColor());

        if(hasParent())
            _binding.executePendingBindings();
        else
            _binding.invalidateAll();
    }

    @Override
    public void assemble(
        ComponentFactory factory,
        AssemblyContext context)
    {
        // Uses the injected context, so injection must be complete before assemble runs.
        _binding = ToolbarUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _menu = new MenuWrapper(_factory, _binding.toolbar.getMenu());
        // The style must exist before applyStyle, which reads it for every tint.
        _style = factory.create(ToolbarStyle.class);
        applyStyle();
    }

    @Override
    public Menu getMenu()
    {
        return _menu;
    }

    @Override
    public void setNavigationIcon(int iconId)
    {
        // The same icon also serves as the collapse icon; newly set drawables are not tinted, so
        // both icons are tinted again afterwards.
        _binding.toolbar.setNavigationIcon(iconId);
        _binding.toolbar.setCollapseIcon(iconId);
        updateNavigationIconTint();
        updateCollapseIconTint();
    }

    @Override
    public void setNavigationIcon(Drawable icon)
    {
        _binding.toolbar.setNavigationIcon(icon);
        _binding.toolbar.setCollapseIcon(icon);
        updateNavigationIconTint();
        updateCollapseIconTint();
    }

    @Override
    public void setLogo(int logoId)
    {
        _binding.logo.setImageResource(logoId);
    }

    @Override
    public void setLogo(Drawable logo)
    {
        _binding.logo.setImageDrawable(logo);
    }

    @Override
    public void setTitle(int titleId)
    {
        _binding.toolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        _binding.toolbar.setTitle(title);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener action)
    {
        _binding.toolbar.setNavigationOnClickListener(action);
    }

    @Override
    public void setOnMenuItemClickListener(
        Toolbar.OnMenuItemClickListener listener)
    {
        // Stays null when the listener is cleared, so the menu wrapper's listener is cleared too.
        DebouncingOnMenuItemClickListener debouncingListener =
            null;

        if(listener!=null)
        {
            // Re-enabling is posted to the root view, so clicks are accepted again only once the
            // view's message queue reaches that runnable.
            debouncingListener =
                new DebouncingOnMenuItemClickListener(listener,
                    getRoot()::post);
            _binding.toolbar.setOnMenuItemClickListener(
                debouncingListener::onMenuItemClick);
        }
        else
            _binding.toolbar.setOnMenuItemClickListener(null);

        _menu.setOnMenuItemClickListener(debouncingListener);
    }

    @Override
    public Integer getBackgroundColor()
    {
        // Only a plain colour background yields a value; any other drawable, or no background,
        // gives null.
        Drawable background = _style.getBackground();
        Integer color = null;

        if(background instanceof ColorDrawable)
            color = ((ColorDrawable)background).getColor();

        return color;
    }

    @Override
    public float getElevation()
    {
        return _binding.toolbar.getElevation();
    }

    @Override
    public void setElevation(float elevation)
    {
        // The style keeps elevation in dp while the view takes pixels; setElevationDp converts in
        // the other direction.
        _style.setElevation(StyleUtil.pixelToDp(elevation));
        _binding.toolbar.setElevation(elevation);
    }

    @Override
    public void setElevationDp(float elevation)
    {
        _style.setElevation(elevation);
        _binding.toolbar.setElevation(StyleUtil.dpToPixel(elevation));
    }

    /**
     * Tinting acts on the drawable the toolbar holds right now, so it has to run again whenever
     * the icon or the accent colour changes.
     */
    private void updateNavigationIconTint()
    {
        Drawable icon =
            _binding.toolbar.getNavigationIcon();

        if(icon!=null)
            icon.setTintList(_style.getAccentColor());
    }

    private void updateCollapseIconTint()
    {
        Drawable icon =
            _binding.toolbar.getCollapseIcon();

        if(icon!=null)
            icon.setTintList(_style.getAccentColor());
    }

    // Swallows further menu clicks until the posted runnable re-enables them.
    private static class DebouncingOnMenuItemClickListener
    implements Toolbar.OnMenuItemClickListener
    {
        /**
         * Schedules ENABLE_AGAIN; DefaultToolbarUI passes the root view's post here.
         */
        private final Consumer<Runnable> _post;
        private final Toolbar.OnMenuItemClickListener _listener;
        /**
         * Static, so the flag and the runnable are shared by every instance: a click through any
         * toolbar's listener blocks clicks in all of them until the posted runnable runs.
         */
        private static boolean _enabled = true;
        private static final Runnable ENABLE_AGAIN =
            ()->_enabled = true;

        DebouncingOnMenuItemClickListener(
            Toolbar.OnMenuItemClickListener listener,
            Consumer<Runnable> post)
        {
            _listener = listener;
            _post = post;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem item)
        {
            // A swallowed click still reports true, so it counts as handled even though the
            // listener is not called.
            boolean result = true;

            if(_enabled)
            {
                // Cleared before the listener runs, so a nested or repeated click during it or
                // just after it is swallowed; for example, two taps before the post runs call the
                // listener once.
                _enabled = false;
                _post.accept(ENABLE_AGAIN);
                result = _listener.onMenuItemClick(item);
            }

            return result;
        }
    }
}
