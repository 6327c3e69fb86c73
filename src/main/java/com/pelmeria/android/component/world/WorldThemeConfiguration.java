/*
 * Supplies the colours of the home screen as one shared product of the component factory. The
 * factory injects the Android context, then calls assemble, which reads three colour resources and
 * spreads them over six public fields. Until assemble has run, every field holds zero, so readers
 * should take the instance from the factory.
 */
package com.pelmeria.android.component.world;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Colours of the world (home) screen, taken from the app's colour resources.
 */
@Product(path = "commerce", productId = WorldThemeConfiguration.class, isSingleton = true)
public class WorldThemeConfiguration implements ComponentAssembly {

    /**
     * Filled by injection; assemble reads all three colours through it, so it must be set before
     * assemble is called.
     */
    @Inject
    private Context _context;

    public int navigationBarBackgroundColor;
    public int navigationBarTitleColor;
    public int navigationBarAccentColor;
    public int topViewBackgroundColor;
    public int quickLaunchBackgroundColor;
    public int quickLaunchForegroundColor;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Primary and background are each reused: for example, the navigation bar title, the
        // accent and the quick launch background all share the background colour.
        int primary = ContextCompat.getColor(_context, R.color.colorPrimary);
        int background = ContextCompat.getColor(_context, R.color.background_main);
        navigationBarBackgroundColor = primary;
        navigationBarTitleColor = background;
        navigationBarAccentColor = background;
        topViewBackgroundColor = primary;
        quickLaunchBackgroundColor = background;
        quickLaunchForegroundColor = ContextCompat.getColor(_context, R.color.text_primary);
    }
}
