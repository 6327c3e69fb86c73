/*
 * Wraps a data-bound RecyclerView layout as a factory-built component. assemble inflates the
 * layout with the injected Context, registers the binding with the base class and applies a
 * default RecyclerStyle created by the factory. The adapter, layout manager and decoration methods
 * pass straight through to the bound recyclerView, so each of them requires assemble to have run
 * first.
 */
package com.pelmeria.android.ui.recycler;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.RecyclerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce",
        productId = RecyclerUI.class
)
public class DefaultRecyclerUI
        extends ComponentUIBase
        implements RecyclerUI, ComponentAssembly {

    private RecyclerUiBinding _binding;

    /**
     * Injected by the component factory and read during assemble to obtain a LayoutInflater.
     */
    @Inject
    private Context _context;

    @Override
    public void applyStyle(RecyclerStyle style_) {
        _binding.setStyle(style_);
        // Unlike the progress component, this always invalidates all bindings instead of executing
        // them at once, so the style takes effect on the next binding pass.
        _binding.invalidateAll();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter_) {
        _binding.recyclerView.setAdapter(adapter_);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager_) {
        _binding.recyclerView.setLayoutManager(layoutManager_);
    }

    @Override
    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor_) {
        _binding.recyclerView.addItemDecoration(decor_);
    }

    @Override
    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor_, int index_) {
        // A negative index appends the decoration at the end, just as the single-argument overload
        // does.
        _binding.recyclerView.addItemDecoration(decor_, index_);
    }

    @Override
    public void removeItemDecoration(@NonNull RecyclerView.ItemDecoration decor_) {
        _binding.recyclerView.removeItemDecoration(decor_);
    }

    @Override
    public void assemble(ComponentFactory componentFactory_,
                         AssemblyContext context_) {

        _binding = RecyclerUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        RecyclerStyle style = componentFactory_.create(RecyclerStyle.class);
        // applyStyle reads _binding, so it must follow the inflation above.
        applyStyle(style);
    }
}
