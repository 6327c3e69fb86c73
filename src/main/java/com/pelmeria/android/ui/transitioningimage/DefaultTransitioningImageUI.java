/*
 * Shows an image using two stacked image views and swaps their roles on each new drawable. The
 * view behind receives the drawable, is brought to the front and made visible, and then either
 * fades in over the old one or replaces it at once. After the switch the old view is hidden and
 * its drawable cleared. Applying a style executes pending bindings at once when the component has
 * a parent, and otherwise invalidates them for a later pass.
 */
package com.pelmeria.android.ui.transitioningimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.databinding.TransitioningImageUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Two stacked image views: a new image goes to the hidden one, which fades in over the shown one.
 */
@Product(path = "commerce", productId = TransitioningImageUI.class)
public class DefaultTransitioningImageUI extends ComponentUIBase implements TransitioningImageUI, ComponentAssembly {
    @Inject
    private Context _context;
    private TransitioningImageUiBinding _binding;
    private ImageView _front;
    private ImageView _back;
    private int _duration;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = TransitioningImageUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _front = _binding.imageOne;
        _back = _binding.imageTwo;
        // Only the front view is visible at first.
        _back.setVisibility(View.INVISIBLE);
        applyStyle(factory.create(ImageStyle.class));
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _binding.setStyle(style);
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        ImageView next = _back;
        ImageView previous = _front;
        _front = next;
        _back = previous;
        // Both animations are cancelled first because a ViewPropertyAnimator runs its end action
        // only when an animation ends normally. Without this, an earlier fade's end action would
        // hide the view now in front when images are set in quick succession.
        next.animate().cancel();
        previous.animate().cancel();
        next.setImageDrawable(drawable);
        next.bringToFront();
        next.setVisibility(View.VISIBLE);
        // Fades only when the duration is positive and the old view shows a drawable. For example,
        // with a duration of 300 the new view goes from alpha 0 to 1 over 300 ms, and then the old
        // view is hidden.
        if (_duration > 0 && previous.getDrawable() != null) {
            next.setAlpha(0f);
            next.animate().alpha(1f).setDuration(_duration).withEndAction(() -> hide(previous));
        } else {
            next.setAlpha(1f);
            hide(previous);
        }
    }

    /**
     * Also drops the drawable, so the hidden view holds no image.
     */
    private static void hide(ImageView view) {
        view.setVisibility(View.INVISIBLE);
        view.setImageDrawable(null);
    }

    @Override
    public void setImageResourceId(int resId) {
        setImageDrawable(AppCompatResources.getDrawable(_context, resId));
    }

    @Override
    public void setTransitionDuration(int duration) {
        _duration = duration;
    }
}
