/*
 * Wraps a data-bound progress bar layout as a factory-built component. assemble inflates the
 * layout with the injected Context, hands the binding to the base class, and applies a default
 * ProgressStyle created by the factory. The range, progress and indeterminate accessors then read
 * and write the bound progress widget directly, so none of them may be called before assemble.
 * applyStyle picks how the binding refreshes based on whether the component already has a parent.
 */
package com.pelmeria.android.ui.progress;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ProgressUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce",
        productId = ProgressUI.class
)
public class DefaultProgressUI
        extends ComponentUIBase
        implements ProgressUI, ComponentAssembly {

    private ProgressUiBinding _binding;

    /**
     * Injected by the component factory; it must be present before assemble runs, because
     * inflation depends on it.
     */
    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory componentFactory_,
                         AssemblyContext context_) {

        // The layout is inflated without a parent view, and attaching it is left to whoever adds
        // this component.
        _binding = ProgressUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        ProgressStyle style = componentFactory_.create(ProgressStyle.class);
        applyStyle(style);
    }


    @Override
    public void applyStyle(ProgressStyle style_) {
        _binding.setStyle(style_);
        // Once the component is attached, pending bindings are executed right away so the new
        // style shows immediately.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            // Before the component is attached, every binding expression is marked dirty, so all
            // of them are re-evaluated on the next binding pass.
            _binding.invalidateAll();
        }
    }

    @Override
    public int getMax() {
        return _binding.progress.getMax();
    }

    @Override
    public int getMin() {
        // The platform ProgressBar min accessors exist only from API level 26.
        return _binding.progress.getMin();
    }

    @Override
    public int getProgress() {
        return _binding.progress.getProgress();
    }

    @Override
    public boolean isIndeterminate() {
        return _binding.progress.isIndeterminate();
    }

    @Override
    public void setIndeterminate(boolean indeterminate_) {
        _binding.progress.setIndeterminate(indeterminate_);
    }

    @Override
    public void setMax(int max_) {
        _binding.progress.setMax(max_);
    }

    @Override
    public void setMin(int min_) {
        _binding.progress.setMin(min_);
    }

    @Override
    public void setProgress(int progress_) {
        _binding.progress.setProgress(progress_);
    }
}
