package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.toolbar.ToolbarUI;

/**
 * Contract for one screen's controller: it builds its view, receives lifecycle and menu callbacks,
 * and can hand events to a delegate handler.
 */
public interface ViewController extends LifecycleListener, EventHandler {
    void addOnAppearanceListener(LifecycleListener listener);

    /**
     * Builds and returns the root view. In ViewControllerBase this stores the three arguments,
     * calls onCreate, then inflates the layout.
     */
    View create(App app, ActivityBase activity, Context context);
    
    ActivityBase getActivity();

    App getApp();

    View getBottomBar();

    Context getContext();

    Intent getIntent();

    /**
     * Grab any navigation bar created for this view controller.
     * @return If not, null is returned.
     */

    ToolbarUI getNavigationBar();

    NavigationController getNavigationController();

    OptionsMenuController getOptionsMenuController();
    
    String getTitle();

    Integer getStatusBarAdjacentColor();
    /**
     * Get the contents for this view controller. If a fragment was created, this may be that.
     */

    View getView();

    /**
     * Override the window used by this view controller.
     */

    void setWindowOverride(Window window);

    /**
     * Show the given controller fullscreen.
     *
     * @param viewController New view controller to show fullscreen.
     */

    void showFullscreen(ViewController viewController);

    /**
     * Should any navigation bar be shown?
     *
     * @return Default is true.
     */

    boolean hasNavigationBar();

    /**
     * Force the options menu to be rebuilt.
     */

    void invalidateOptionsMenu();

    //-----------------------------------------------------------------------------------------------------------------
    // Activities
    //-----------------------------------------------------------------------------------------------------------------
    void onCreate();

    /**
     * Return null for no bottom bar. ViewControllerBase returns null by default.
     */
    View onCreateBottomBar(LayoutInflater inflater);

    /**
     * Only called by create when no view was given through setView beforehand.
     */
    View onCreateView(LayoutInflater inflater);

    @Override
    void onDestroy();

    boolean onOptionsItemSelected(MenuItem item);

    boolean onPrepareOptionsMenu(Menu menu);

    //-----------------------------------------------------------------------------------------------------------------
    // Activity, AppCompatActivity or Fragment implementations
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    void onAppear();

    /**
     * In ViewControllerBase this logs the transition and then calls the no-argument onAppear,
     * which notifies the listeners.
     */
    void onAppear(ViewControllerTransition transition);

    /**
     * Called from the owning activity's onBackPressed method. If the implementation return true, no further action is taken.
     *
     * @return Return false to let the activity do the default behavior.
     */

    boolean onBackPressed();

    @Override
    void onConfigurationChanged(Configuration newConfig);

    @Override
    void onDisappear();

    /**
     * In ViewControllerBase this logs the transition and then calls the no-argument onDisappear.
     */
    void onDisappear(ViewControllerTransition transition);

    void removeOnAppearanceListener(LifecycleListener listener);

    void setActivity(ActivityBase activity);

    void setApp(App app);

    void setBottomBar(View bottomBar);

    void setContext(Context context);

    /**
     * Events reach this handler through handleEvent. With no handler set, handleEvent returns
     * false.
     */
    void setEventHandler(EventHandler logic);

    void setIntent(Intent intent);

    void setNavigationController(NavigationController navController);

    /**
     * Set a controller for options menu items. If this is set and the method returns true, no other handler will receive events for it.
     */

    void setOptionsMenuController(OptionsMenuController optionsMenuController);

    /**
     * In ViewControllerBase the title is also pushed to the navigation bar when one exists.
     */
    void setTitle(String title);

    /**
     * Set a new view, used by create instead of onCreateView.
     */

    void setView(View view);
}
