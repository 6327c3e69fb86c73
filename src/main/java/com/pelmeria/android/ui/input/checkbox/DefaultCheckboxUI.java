/*
 * Checkbox component made by the component factory: assemble inflates a data-bound layout from the
 * injected Context, registers itself as the checkbox's change listener and applies a factory-made
 * default style. The checked state lives only in the bound widget, and each change is passed on,
 * with the current state, to the one CheckboxListener if set.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.CheckboxUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = CheckboxUI.class)
public class DefaultCheckboxUI extends ComponentUIBase implements CheckboxUI, ComponentAssembly, CompoundButton.OnCheckedChangeListener {

    private CheckboxUiBinding _binding;
    private CheckboxListener _listener;
    @Inject private Context _context;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // Inflation needs _context to be injected before assemble; the binding must exist before
        // the listener and style below are attached.
        setBinding((_binding = CheckboxUiBinding.inflate(LayoutInflater.from(_context))));

        _binding.checkbox.setOnCheckedChangeListener(this);

        applyStyle(componentFactory.create(CheckboxStyle.class));
    }

    @Override
    public void applyStyle(CheckboxStyle style) {
        // invalidateAll makes the binding re-evaluate its expressions so the new style's values
        // reach the widget.
        _binding.setStyle(style);
        _binding.invalidateAll();
    }

    @Override
    public void setListener(CheckboxListener listener) {
        _listener = listener;
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        // Read-only is done by disabling the widget, so the user can neither toggle nor focus it.
        _binding.checkbox.setEnabled(!isReadOnly);
    }

    @Override
    public boolean isChecked() {
        return _binding.checkbox.isChecked();
    }

    @Override
    public void setChecked(boolean isChecked) {
        // CompoundButton calls onCheckedChanged here only when the state really changes, so the
        // listener also hears changes made through code.
        _binding.checkbox.setChecked(isChecked);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        notifyListener();
    }

    private void notifyListener() {
        if (_listener != null) {
            // Reports the widget's current state rather than the callback argument.
            _listener.onInputChanged(this, isChecked());
        }
    }

}
