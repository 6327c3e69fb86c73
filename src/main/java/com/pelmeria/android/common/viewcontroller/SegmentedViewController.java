/*
 * Builds a vertical layout with a fixed tab strip above a frame that holds every segment
 * controller's view, and shows one segment at a time. onCreateView asks the subclass for the
 * controllers, creates each one's view hidden and shows the first. Selecting a tab calls show,
 * which hides the old view and, while this controller has appeared, sends disappear and appear
 * with SWITCHING_TAB. This controller's own appear and disappear reach only the selected segment,
 * and onDestroy destroys every segment before itself.
 */
package com.pelmeria.android.common.viewcontroller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.List;

/**
 * Shows one of several view controllers, chosen by segments above it that carry their titles.
 * The controllers share this controller's navigation controller; their events come here.
 */
public abstract class SegmentedViewController extends ViewControllerBase implements ComponentAssembly, TabLayout.OnTabSelectedListener {
    private List<ViewController> _controllers;
    private FrameLayout _content;
    /**
     * Index of the visible segment, or -1 before the first one is shown or when there are no
     * segments.
     */
    private int _selected = -1;

    /** Subclasses create their parts here. */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
    }

    /** The controllers of the segments, in segment order. */
    protected abstract List<ViewController> onCreateTabViewControllers();

    /** Called whenever a segment is shown. */
    protected void trackAppView(int tabIndex) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The list order sets both the tab order and the frame's child order, so a tab position is
        // also the child index that show uses.
        _controllers = onCreateTabViewControllers();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(getContext());
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        _content = new FrameLayout(getContext());
        for (int i = 0; i < _controllers.size(); i++) {
            ViewController controller = _controllers.get(i);
            // Segments push onto this controller's navigation controller and send their events
            // here.
            controller.setNavigationController(getNavigationController());
            controller.setEventHandler(this);
            View view = controller.create(getApp(), getActivity(), getContext());
            // Every view starts hidden; show makes exactly one visible.
            view.setVisibility(View.GONE);
            _content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the first tab is added as selected, and this happens before the listener is
            // added, so it does not call show.
            tabs.addTab(tabs.newTab().setText(controller.getTitle()), i == 0);
        }
        tabs.addOnTabSelectedListener(this);
        layout.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with a weight of 1 gives the frame all the height left below the tabs.
        layout.addView(_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (!_controllers.isEmpty()) {
            // Shows the first segment directly, because the listener was not attached when its tab
            // was selected. Before this controller has appeared, only visibility changes.
            show(0);
        }
        return layout;
    }

    private void show(int index) {
        // On the first call _selected is still -1, so there is nothing to hide.
        if (_selected >= 0) {
            _content.getChildAt(_selected).setVisibility(View.GONE);
            // Lifecycle calls go to segments only while this controller has appeared; otherwise
            // onAppear delivers them later.
            if (isAppeared()) {
                _controllers.get(_selected).onDisappear(ViewControllerTransition.SWITCHING_TAB);
            }
        }
        _selected = index;
        _content.getChildAt(index).setVisibility(View.VISIBLE);
        if (isAppeared()) {
            _controllers.get(index).onAppear(ViewControllerTransition.SWITCHING_TAB);
            trackAppView(index);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        show(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        if (_selected >= 0) {
            // The selected segment appears with the same transition as this controller and is
            // tracked again.
            _controllers.get(_selected).onAppear(transition);
            trackAppView(_selected);
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        if (_selected >= 0) {
            _controllers.get(_selected).onDisappear(transition);
        }
    }

    @Override
    public void onDestroy() {
        // Null when the view was never created, for example if the controller is destroyed before
        // onCreateView.
        if (_controllers != null) {
            for (int i = 0; i < _controllers.size(); i++) {
            ViewController controller = _controllers.get(i);
                controller.onDestroy();
            }
        }
        super.onDestroy();
    }
}
