package com.pelmeria.android.common.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.appcompat.R;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.ProductNotFoundException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * A stack of view controllers of which the top one is shown, below a navigation bar showing its
 * title, its menu and a back or close icon. Controllers are pushed, popped and replaced; they get
 * this controller as navigation controller and event handler, and appear and disappear with it.
 * <p>
 * Back icon modes: 0 no icon, 1 a back icon on every level, 2 a back icon above the first
 * controller, 3 a close icon on the first controller and a back icon above it. Back or close on
 * the first controller sends a CloseEvent.
 */
public class NavigationController extends ViewControllerBase {
    protected final Stack<ViewController> _controllerStack = new Stack<>();
    protected Animation _animationForwardIn;
    protected Animation _animationForwardOut;
    protected Animation _animationBackIn;
    protected Animation _animationBackOut;
    private final Map<ViewController, View> _rootViews = new IdentityHashMap<>();
    /** Whether the first controller pushed comes in animated. */
    protected boolean _animateFirstView;
    private boolean _hasNavigationBar = true;
    private int _backNavigationIconMode = 2;
    private NavigationView _navigationView;
    private ToolbarUI _toolbar;
    private ToolbarStyle _navigationBarStyle;
    /** Without a handler above, this is the screen's root: events from outside go to the controller on top. */
    private boolean _isRoot = true;
    private int _passingUp;
    /** The controllers on the stack hand their events to this, which passes them on up. */
    private final EventHandler _stackEventHandler = event -> {
        _passingUp++;
        try {
            return handleEvent(event);
        } finally {
            _passingUp--;
        }
    };

    @Override
    public void setEventHandler(EventHandler handler) {
        super.setEventHandler(handler);
        _isRoot = handler == null;
    }

    @Override
    public boolean handleEvent(Event event) {
        ViewController current = getCurrentViewController();
        if (_isRoot && _passingUp == 0 && current != null) {
            return current.handleEvent(event);
        }
        return super.handleEvent(event);
    }

    public boolean getHasNavigationBar() {
        return _hasNavigationBar;
    }

    public void setHasNavigationBar(boolean hasNavigationBar) {
        _hasNavigationBar = hasNavigationBar;
    }

    @Override
    public boolean hasNavigationBar() {
        return _hasNavigationBar;
    }

    public NavigationView getNavigationView() {
        return _navigationView;
    }

    public void setNavigationView(NavigationView navigationView) {
        _navigationView = navigationView;
    }

    public int getBackNavigationIconMode() {
        return _backNavigationIconMode;
    }

    public void setBackNavigationIconMode(int mode) {
        _backNavigationIconMode = mode;
        updateNavigationBar();
    }

    /** Style of the navigation bar; null keeps the default style. */
    protected void setNavigationBarStyle(ToolbarStyle style) {
        _navigationBarStyle = style;
        if (_toolbar != null && style != null) {
            _toolbar.applyStyle(style);
        }
    }

    public void setAnimations(Animation forwardIn, Animation forwardOut, Animation backIn, Animation backOut) {
        _animationForwardIn = forwardIn;
        _animationForwardOut = forwardOut;
        _animationBackIn = backIn;
        _animationBackOut = backOut;
    }

    /** Called once the context is known; subclasses load their animations here. */
    protected void loadAnimations() {
    }

    public Stack<ViewController> getViewControllers() {
        return _controllerStack;
    }

    public ViewController getCurrentViewController() {
        return _controllerStack.isEmpty() ? null : _controllerStack.peek();
    }

    // ------------------------------------------------------------------------------------------
    // View

    @Override
    public void onCreate() {
        super.onCreate();
        loadAnimations();
    }

    /**
     * The navigation bar above a navigation view filling the rest. Controllers stacked before the
     * view existed are shown now.
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        NavigationFrame frame = new NavigationFrame(getContext(), this);
        _navigationView = frame;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (_hasNavigationBar) {
            _toolbar = Factory.instance.create(ToolbarUI.class, getContext());
            if (_navigationBarStyle != null) {
                _toolbar.applyStyle(_navigationBarStyle);
            }
            _toolbar.setNavigationOnClickListener(v -> onNavigationIconClicked());
            layout.addView(_toolbar.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (ViewController controller : _controllerStack) {
            frame.pushView(rootViewOf(controller), false);
        }
        updateNavigationBar();
        return layout;
    }

    /**
     * The navigation view is this controller's root: callers place {@link #getView()} or the returned view, so it
     * is taken out of the base's content frame.
     */
    @Override
    public View create(App app, ActivityBase activity, Context context) {
        super.create(app, activity, context);
        View view = getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private boolean isCreated() {
        return _navigationView != null && getContext() != null;
    }

    private View rootViewOf(ViewController controller) {
        View view = _rootViews.get(controller);
        if (view == null) {
            view = controller.getView() != null ? controller.getView() : controller.create(getApp(), getActivity(), getContext());
            _rootViews.put(controller, view);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected void onNavigationIconClicked() {
        if (_controllerStack.size() > 1) {
            back(true);
        } else {
            _stackEventHandler.handleEvent(new CloseEvent());
        }
    }

    private void updateNavigationBar() {
        if (_toolbar == null) {
            return;
        }
        ViewController current = getCurrentViewController();
        _toolbar.setVisibility(current == null || current.hasNavigationBar() ? View.VISIBLE : View.GONE);
        String title = current != null && current.getTitle() != null ? current.getTitle() : getTitle();
        _toolbar.setTitle(title);
        boolean root = _controllerStack.size() <= 1;
        int mode = _backNavigationIconMode;
        if (mode == 0 || (mode == 2 && root)) {
            _toolbar.setNavigationIcon(null);
        } else {
            _toolbar.setNavigationIcon(mode == 3 && root ? R.drawable.abc_ic_clear_material : R.drawable.abc_ic_ab_back_material);
        }
        invalidateOptionsMenu();
    }

    @Override
    public ToolbarUI getNavigationBar() {
        return _toolbar != null ? _toolbar : super.getNavigationBar();
    }

    /** The navigation bar a stacked controller may use: this one's, while the controller is on top. */
    public ToolbarUI getNavigationBar(ViewController controller) {
        return controller == getCurrentViewController() ? _toolbar : null;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (_toolbar != null) {
            _toolbar.setTitle(title);
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        ViewController current = getCurrentViewController();
        if (_toolbar == null) {
            // Without an own bar the menu is the parent's, or the activity's at the top level.
            if (getNavigationController() != null) {
                super.invalidateOptionsMenu();
            } else if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            return;
        }
        Menu menu = _toolbar.getMenu();
        menu.clear();
        if (current != null) {
            current.onPrepareOptionsMenu(menu);
            _toolbar.setOnMenuItemClickListener(current::onOptionsItemSelected);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ViewController current = getCurrentViewController();
        return _toolbar != null || current == null ? super.onPrepareOptionsMenu(menu) : current.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ViewController current = getCurrentViewController();
        return current != null && current.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    // ------------------------------------------------------------------------------------------
    // Stack

    /**
     * Makes a controller from an intent whose component names its product id (or a plain controller class); the intent becomes
     * the controller's intent.
     */
    @SuppressWarnings("unchecked")
    protected ViewController instantiateViewController(Intent intent) {
        try {
            Class<? extends ViewController> id = (Class<? extends ViewController>) Class.forName(intent.getComponent().getClassName());
            ViewController controller;
            try {
                controller = Factory.instance.create(id, getContext() != null ? getContext() : getActivity());
            } catch (ProductNotFoundException e) {
                // A plain controller class that is no product (the information page) is made as it is.
                controller = id.getDeclaredConstructor().newInstance();
            }
            controller.setIntent(intent);
            return controller;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no view controller for " + intent, e);
        }
    }

    public void addViewController(Intent intent) {
        addViewController(intent, true);
    }

    public void addViewController(Intent intent, boolean animated) {
        addViewController(instantiateViewController(intent), animated);
    }

    public void addViewController(ViewController controller) {
        addViewController(controller, true);
    }

    /** Pushes the controller on top. */
    public void addViewController(ViewController controller, boolean animated) {
        ViewController previous = getCurrentViewController();
        controller.setNavigationController(this);
        controller.setEventHandler(_stackEventHandler);
        _controllerStack.push(controller);
        if (!isCreated()) {
            return;
        }
        _navigationView.pushView(rootViewOf(controller), animated && (previous != null || _animateFirstView));
        if (isAppeared()) {
            if (previous != null) {
                previous.onDisappear(ViewControllerTransition.ADDING);
            }
            controller.onAppear(ViewControllerTransition.ADDING);
        }
        updateNavigationBar();
    }

    /** Pushes one controller per intent; only the last push is animated. */
    public void addViewControllers(List<Intent> intents) {
        for (int i = 0; i < intents.size(); i++) {
            addViewController(intents.get(i), i == intents.size() - 1);
        }
    }

    /**
     * Pops the controllers above the base controller, all of them without a base in the stack,
     * and pushes one controller per intent.
     */
    public void addViewControllers(ViewController base, List<Intent> intents) {
        int index = base != null ? _controllerStack.indexOf(base) : -1;
        while (_controllerStack.size() > index + 1) {
            removeTop(false, _controllerStack.size() == index + 2 && intents.isEmpty());
        }
        addViewControllers(intents);
    }

    /** Replaces the controller on top, or pushes it onto an empty stack. */
    public void replaceViewController(ViewController controller, boolean animated) {
        if (_controllerStack.isEmpty()) {
            addViewController(controller, animated);
            return;
        }
        ViewController old = _controllerStack.pop();
        controller.setNavigationController(this);
        controller.setEventHandler(_stackEventHandler);
        _controllerStack.push(controller);
        if (isCreated()) {
            int index = _controllerStack.size() - 1;
            _navigationView.pushView(rootViewOf(controller), animated);
            _navigationView.removeView(index);
            if (isAppeared()) {
                old.onDisappear(ViewControllerTransition.REMOVING);
                controller.onAppear(ViewControllerTransition.ADDING);
            }
            updateNavigationBar();
        }
        destroy(old);
    }

    /** Removes the controller wherever it is in the stack. */
    public void removeViewController(ViewController controller) {
        int index = _controllerStack.indexOf(controller);
        if (index < 0) {
            return;
        }
        if (index == _controllerStack.size() - 1) {
            removeTop(true, true);
            return;
        }
        _controllerStack.remove(index);
        if (isCreated()) {
            _navigationView.removeView(index);
            updateNavigationBar();
        }
        destroy(controller);
    }

    public void back() {
        back(true);
    }

    /** Pops the controller on top; the first controller is never popped. */
    public void back(boolean animated) {
        if (_controllerStack.size() > 1) {
            removeTop(animated, true);
        }
    }

    /** Pops as many controllers, keeping at least the first one; only the last pop animates. */
    public void back(int count) {
        int pops = Math.min(count, _controllerStack.size() - 1);
        for (int i = 1; i <= pops; i++) {
            removeTop(i == pops, i == pops);
        }
    }

    /** Pops back to the first controller. */
    public void reset() {
        if (_controllerStack.size() > 1) {
            back(_controllerStack.size() - 1);
        }
    }

    /** Removes every controller below the one on top. */
    public void clearExceptCurrentController() {
        while (_controllerStack.size() > 1) {
            ViewController controller = _controllerStack.remove(0);
            if (isCreated()) {
                _navigationView.removeView(0);
            }
            destroy(controller);
        }
        updateNavigationBar();
    }

    public void showFullscreen(Intent intent) {
        showFullscreen(instantiateViewController(intent));
    }

    private void removeTop(boolean animated, boolean appearBelow) {
        ViewController top = _controllerStack.pop();
        ViewController below = getCurrentViewController();
        if (isCreated()) {
            _navigationView.popView(animated);
            if (isAppeared()) {
                top.onDisappear(ViewControllerTransition.REMOVING);
                if (below != null && appearBelow) {
                    below.onAppear(ViewControllerTransition.REMOVING);
                }
            }
            updateNavigationBar();
        }
        // Destroyed once the code that popped it has run, as after a device's pop animation: a screen going back may
        // still tell of its result (a password reset of its success) through its event handler.
        new Handler(Looper.getMainLooper()).post(() -> destroy(top));
    }

    private void destroy(ViewController controller) {
        _rootViews.remove(controller);
        controller.onDestroy();
    }

    // ------------------------------------------------------------------------------------------
    // Lifecycle

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        ViewController current = getCurrentViewController();
        if (current != null) {
            current.onAppear(transition);
        }
        updateNavigationBar();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        ViewController current = getCurrentViewController();
        if (current != null) {
            current.onDisappear(transition);
        }
    }

    /** The controller on top may handle back; otherwise it is popped if it is not the first. */
    @Override
    public boolean onBackPressed() {
        ViewController current = getCurrentViewController();
        if (current != null && current.onBackPressed()) {
            return true;
        }
        if (_controllerStack.size() > 1) {
            back(true);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ViewController controller : _controllerStack) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        for (ViewController controller : new ArrayList<>(_controllerStack)) {
            controller.onDestroy();
        }
        _controllerStack.clear();
        _rootViews.clear();
        super.onDestroy();
    }
}
