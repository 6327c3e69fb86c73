/*
 * Builds a view controller's screen by inflating a frame layout that has a content slot and a
 * bottom-bar slot, then filling them from getView or onCreateView and from onCreateBottomBar.
 * create must run first: it stores the activity, app and context, calls onCreate, and finds the
 * frames that setContentView and setBottomBar place views into. Appear, disappear,
 * configuration-change and destroy calls update flags and fan out to registered
 * LifecycleListeners. Events and options-menu callbacks go to optional delegate objects, with
 * fixed answers when none is set. onDestroy empties the frames and clears the references to the
 * activity, app, context, views and delegates.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.collections.Listeners;

public abstract class ViewControllerBase implements ViewController {
    /**
     * Compile-time switch for the debug logging in both create and _d; both write under the same
     * log tag.
     */
    private final static boolean LOG_DEBUG = true;

    /**
     * Notified by onAppear, onDisappear, onConfigurationChanged and onDestroy; filled and emptied
     * through the appearance-listener methods.
     */
    private final Listeners<LifecycleListener> _lifecycleListeners = new Listeners<>();
    /**
     * Layout inflated by create; its views with ids content_frame and bottom_bar_frame become the
     * two frame fields, and a missing one leaves that frame null.
     */
    private final int _viewControllerLayoutRes;
    private ActivityBase _activity;
    private App _app;
    /**
     * _appeared follows the latest appear or disappear call; _destroyed is set by onDestroy and
     * never reset.
     */
    private boolean _appeared, _destroyed;
    /**
     * Null before create and after onDestroy; while null, content and bottom-bar views are only
     * stored, not attached.
     */
    private ViewGroup _bottomBarFrame, _contentFrame;
    private Context _context;
    private EventHandler _eventHandler;
    private Intent _intent;
    private NavigationController _navController;
    private OptionsMenuController _optionsMenuController;
    private String _title;
    /**
     * Pending title resource: non-zero only while setTitle(int) has run without a context, so
     * setContext can resolve it later; setTitle(String) sets it back to 0.
     */
    private int _titleResId;
    private View _view, _bottomBar;
    /**
     * Set by setWindowOverride; getWindow prefers it over the activity's window.
     */
    protected Window _window;

    /**
     * Lets a subclass supply its own frame layout; the public constructor uses the default
     * view_controller layout.
     */
    protected ViewControllerBase(int viewControllerLayoutRes) {
        _viewControllerLayoutRes = viewControllerLayoutRes;
    }

    public ViewControllerBase() {
        this(R.layout.view_controller);
    }

    @Override
    public void addOnAppearanceListener(LifecycleListener listener) {
        _lifecycleListeners.add(listener);
    }

    @Override
    public View create(App app, ActivityBase activity, Context context) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", getClass().getName() + ".create()");
        }
        // The activity, app and context are stored before onCreate so subclass setup can use them;
        // setContext also resolves a title resource that was set before any context existed.
        setActivity(activity);
        setApp(app);
        setContext(context);

        onCreate();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so match-parent layout params are set explicitly for whatever
        // container the caller adds it to.
        ViewGroup mainView = (ViewGroup) inflater.inflate(_viewControllerLayoutRes, null);
        _contentFrame = mainView.findViewById(R.id.content_frame);
        _bottomBarFrame = mainView.findViewById(R.id.bottom_bar_frame);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A view given earlier through setView wins; onCreateView is called only when none is set.
        // Either way setContentView stores it and puts it in the content frame.
        View returnView = getView();

        setContentView(returnView == null ? onCreateView(inflater) : returnView);
        // The default onCreateBottomBar returns null, which leaves the bottom frame empty.
        returnView = onCreateBottomBar(inflater);

        if (returnView != null) {
            setBottomBar(returnView);
        }

        // Returns the outer frame layout; getView returns the content view inside it.
        return mainView;
    }

    @Override
    public final ActivityBase getActivity() {
        return _activity;
    }

    @Override
    public final App getApp() {
        return _app;
    }

    @Override
    public final View getBottomBar() { return _bottomBar; }

    @Override
    public final Context getContext() {
        return _context;
    }

    @Override
    public final Intent getIntent() {
        return _intent;
    }

    @Override
    public ToolbarUI getNavigationBar() {
        // Lookup goes through the navigation controller, so the bar is null until
        // setNavigationController has been called.
        NavigationController navigationController = getNavigationController();
        return navigationController != null ? navigationController.getNavigationBar(this) : null;
    }

    @Override
    public Integer getStatusBarAdjacentColor() {
        // The status bar colour follows the navigation bar background; null when there is no bar.
        ToolbarUI navigationBar = getNavigationBar();
        return navigationBar != null ? navigationBar.getBackgroundColor() : null;
    }

    @Override
    public final NavigationController getNavigationController() {
        return _navController;
    }

    @Override
    public OptionsMenuController getOptionsMenuController() {
        return _optionsMenuController;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public final View getView() {
        return _view;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Without a handler every event is reported as unhandled.
        return _eventHandler != null ? _eventHandler.handleEvent(event) : false;
    }

    @Override
    public boolean hasNavigationBar() { return true; }

    @Override
    public void invalidateOptionsMenu() {
        NavigationController navigationController = getNavigationController();

        if (navigationController != null) navigationController.invalidateOptionsMenu();
    }

    @Override
    public void onAppear() {
        // The flag is set before listeners run, so isAppeared is already true inside their
        // callbacks.
        _appeared = true;
        _lifecycleListeners.notify(LifecycleListener::onAppear);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _d("onAppear(), transition=" + transition);
        // The transition is only logged; both overloads end in onAppear(), so a subclass
        // overriding that one method catches both paths.
        onAppear();
    }

    @Override
    public boolean onBackPressed() {
        _d("onBackPressed()");
        // By default back handling is left to the activity.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        _lifecycleListeners.notify(l-> l.onConfigurationChanged(newConfig));
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) { return null; }

    @Override
    public void onCreate() {
        _d("onCreate()");
    }

    @Override
    public void onDestroy() {
        _d("onDestroy()");
        // The flag and the listener notification come before the frames are emptied, so listeners
        // still find the views and references in place.
        _destroyed = true;

        _lifecycleListeners.notify(LifecycleListener::onDestroy);
        if (_bottomBarFrame != null) {
            _bottomBarFrame.removeAllViews();
            _bottomBarFrame = null;
        }

        if (_contentFrame != null) {
            _contentFrame.removeAllViews();
            _contentFrame = null;
        }

        // The getters return null from here on; the navigation controller, title, window and
        // listener list are kept.
        _eventHandler = null;
        _view = _bottomBar = null;
        _intent = null;
        _optionsMenuController = null;
        _activity = null;
        _app = null;
        _context = null;
    }

    @Override
    public void onDisappear() {
        // Cleared before listeners run, as in onAppear.
        _appeared = false;
        _lifecycleListeners.notify(LifecycleListener::onDisappear);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _d("onDisappear(), transition=" + transition);
        onDisappear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without an options controller, items are reported as not handled.
        return _optionsMenuController != null ? _optionsMenuController.onOptionsItemSelected(item) : false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without a controller, so the menu is still shown.
        return _optionsMenuController != null ? _optionsMenuController.onPrepareOptionsMenu(menu) : true;
    }

    @Override
    public void removeOnAppearanceListener(LifecycleListener listener) {
        _lifecycleListeners.remove(listener);
    }

    @Override
    public final void setActivity(ActivityBase activity) {
        _activity = activity;
    }

    @Override
    public final void setApp(App app) {
        _app = app;
    }

    @Override
    public final void setBottomBar(View bottomBar) {
        _bottomBar = bottomBar;

        // Before create or after onDestroy there is no frame and the view is only remembered;
        // otherwise any previous bar is removed first, and a null bar just leaves the frame empty.
        if (_bottomBarFrame != null) {
            _bottomBarFrame.removeAllViews();

            if (bottomBar != null) {
                // Height comes from the actionbar_bottom_height dimension, truncated to whole
                // pixels (a 56.7 px dimension gives 56); width fills the frame. Needs the activity
                // to be set.
                int numTabs = (int)(getActivity().getResources().getDimension(R.dimen.actionbar_bottom_height));
                bottomBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, numTabs));
                _bottomBarFrame.addView(bottomBar);
            }
        }
    }

    @Override
    public final void setContext(Context context) {
        _context = context;

        // A title resource set before any context existed is applied now; setTitle(String) then
        // clears the pending id.
        if (_context != null  && _titleResId != 0) {
            setTitle(_titleResId);
        }
    }

    @Override
    public void setEventHandler(EventHandler logic) {
        _eventHandler = logic;
    }

    @Override
    public final void setIntent(Intent intent) {
        _intent = intent;
    }

    @Override
    public final void setNavigationController(NavigationController navController) {
        _navController = navController;
    }

    @Override
    public void setOptionsMenuController(OptionsMenuController optionsMenuController) {
        _optionsMenuController = optionsMenuController;
    }

    @Override
    public void setTitle(String title) {
        // A literal title cancels any pending resource id, so a later setContext cannot replace
        // it.
        _title = title;
        _titleResId = 0;

        ToolbarUI navigationBar = getNavigationBar();

        // With no navigation bar yet, the title is only stored and returned by getTitle.
        if (navigationBar != null) navigationBar.setTitle(title);
    }

    @Override
    public final void setView(View view) {
        _view = view;
    }

    @Override
    public void setWindowOverride(Window window) {
        _window = window;
    }

    public Window getWindow() {
        // Without an override this needs the activity to be set.
        return _window != null ? _window : getActivity().getWindow();
    }

    @Override
    public void showFullscreen(ViewController viewController) {
        FullscreenViewControllerDialog.build(getActivity(), ViewControllerBase.this, viewController).show();
    }

    public void setTitle(int titleResId) {
        // The id is kept first so that, with no context, setContext can apply it later; with a
        // context it is resolved at once and setTitle(String) resets the pending id to 0.
        _titleResId = titleResId;
        Context context = getContext();

        if (context != null) {
            setTitle(context.getString(titleResId));
        }
    }

    protected boolean isAppeared() {
        return _appeared;
    }

    protected boolean isDestroyed() {
        return _destroyed;
    }

    protected void setContentView(View view) {
        // Stored first, so getView returns the new view even when there is no content frame.
        setView(view);

        if (_contentFrame != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Old content is removed, and the new view is detached from any former parent, because
            // Android refuses to add a view that already has a parent.
            _contentFrame.removeAllViews();

            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            _contentFrame.addView(view, layoutParams);
        }
    }

    /**
     * Prefixes messages with the simple class name, whereas create logs the full class name.
     */
    private void _d(String message) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", getClass().getSimpleName() + "." + message);
        }
    }
}
