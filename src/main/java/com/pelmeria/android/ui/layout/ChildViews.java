package com.pelmeria.android.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.utils.ui.ComponentUI;

/**
 * Moves a component's root view into a container. The component's bindings run again afterwards,
 * so layout weight and gravity land in the layout params of the new parent.
 */
public final class ChildViews {
    private ChildViews() {
    }

    /** index -1 appends. */
    public static void add(ViewGroup parent, ComponentUI child, int index) {
        View view = child.getRoot();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index);
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding != null) {
            binding.invalidateAll();
            binding.executePendingBindings();
        }
    }

    public static void remove(ViewGroup parent, ComponentUI child) {
        parent.removeView(child.getRoot());
    }
}
