/*
 * Text component: assemble inflates its layout through data binding with the injected context,
 * hands the binding to the base class and applies the factory's text style. Text goes both to the
 * binding and straight to the label.
 */
package com.pelmeria.android.ui.text;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TextUI.class)
public class DefaultTextUI extends ComponentUIBase implements TextUI, ComponentAssembly {
    @Inject
    private Context _context;
    private TextUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = TextUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(TextStyle.class));
    }

    @Override
    public void applyStyle(TextStyle style) {
        _binding.setStyle(style);
        // With a parent, the pending bindings run at once; otherwise they are all marked dirty, to
        // be rebound later.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public CharSequence getText() {
        return _binding.textLabel.getText();
    }

    /** Set on the view at once, so getText reads it back. */
    @Override
    public void setText(CharSequence text) {
        // Keeping the binding variable in step with the label means a later rebind shows this same
        // text.
        _binding.setText(text);
        _binding.textLabel.setText(text);
    }

    @Override
    public void setText(int resId) {
        // Context.getText keeps the styling spans of the string resource.
        setText(_context.getText(resId));
    }
}
