/*
 * Shared base for the wholesale home screen controllers: it reads navigation bar and theme
 * settings during assembly, loads the home and builds the view in onCreate, and forwards home
 * updates to the subclass. Subclasses supply createWorldUI, loadHome and updateView. onCreate
 * calls loadHome before createWorldUI, and onHomeUpdated stores _home before calling updateView,
 * so updateView can run before the subclass UI exists.
 */
package com.pelmeria.wholesale.component.world;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.world.WorldNavigationBarStyle;
import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

public abstract class WHWorldViewControllerBase
    extends ViewControllerBase
    implements ComponentAssembly,
                   HomeObserver,
                   WorldViewController
{
    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Set in onCreate from createWorldUI; onCreateView returns its root, so onCreate must run
     * first.
     */
    private ComponentUI _worldUI;

    @Inject protected ComponentFactory _factory;

    protected boolean _hasNavBarLogo;
    private int _statusBarAdjacentColor;

    /**
     * Holds what loadHome returns; this class reads it nowhere else.
     */
    protected Home.Observable _homeObservable;
    protected Home _home;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        GeneralConfiguration generalConfig = factory.create(GeneralConfiguration.class);
        // Read once during assembly; it decides the navigation bar, logo and status bar color here
        // and the title in subclasses.
        _hasNavBarLogo = generalConfig.hasNavBarLogo;

        // Cache the top view background color for use as the status bar color.

        WorldThemeConfiguration myConfig = factory.create(WorldThemeConfiguration.class);
        _statusBarAdjacentColor = myConfig.topViewBackgroundColor;
    }

    // ViewController

    @Override
    public boolean hasNavigationBar()
    {
        // Show the navigation bar on tablets or when a navigation bar logo is configured.
        //
        return App.getInstance().isTablet() || _hasNavBarLogo;
    }

    @Override
    public Integer getStatusBarAdjacentColor()
    {
        // Without a navigation bar the status bar borders the top view and takes its color.
        //
        return (hasNavigationBar() ? super.getStatusBarAdjacentColor() : Integer.valueOf(_statusBarAdjacentColor));
    }

    @Override
    public void onAppear()
    {
        super.onAppear();

        // Each appearance records a world screen view with the app tracker.
        App.getInstance().getTracker().trackAppView(WHTrackCategory.World, WHTrackContext.World);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Runs before createWorldUI, so a home delivered early reaches updateView while subclass
        // sections may not exist yet.
        loadHome();

        _worldUI = createWorldUI();

        ToolbarUI toolbar = getNavigationBar();
        // The navigation bar can be absent; style and logo are applied only when a toolbar exists.
        if(toolbar != null)
        {
            toolbar.applyStyle( _factory.create(WorldNavigationBarStyle.class) );
            if (_hasNavBarLogo)
            {
                toolbar.setLogo(R.drawable.actionbar_logo);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        return _worldUI.getRoot();
    }

    // HomeObserver

    @Override
    public void onHomeUnavailable(Ident identifier, int state, int error)
    {
        // Only logs the error; _home and the current view stay as they were.
        Log.w("IFXShop", "onHomeUnavailable: error=" + error);
    }

    @Override
    public void onHomeUpdated(Home home)
    {
        // Home has been updated.

        if (LOG_DEBUG) Log.d("IFXShop", "onHomeUpdated: " + home);
        // Stored before updateView because subclasses read _home inside it.
        _home = home;
        updateView();
    }

    // WHWorldViewControllerBase

    protected abstract ComponentUI createWorldUI();

    /**
     * Both subclasses assign _homeObservable here; it runs once per onCreate, before the UI is
     * built.
     */
    protected abstract void loadHome();

    /**
     * Runs on every home update and after role changes in subclasses, so it has to return early
     * while its inputs are missing.
     */
    protected abstract void updateView();
}
