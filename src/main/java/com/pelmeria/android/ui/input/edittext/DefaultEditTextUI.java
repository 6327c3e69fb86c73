/*
 * Text input component made by the component factory around a data-bound layout whose outer
 * container holds the hint and an inner edit field. It watches its own field: text edits are
 * compared with _lastValue so the EditTextListener hears only real value changes, and text, focus,
 * hint and style changes rerun adjustVerticalPosition. That method moves the layout up to center
 * the text when there is no hint, or the field is empty and unfocused, and back to 0 otherwise.
 */
package com.pelmeria.android.ui.input.edittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.EditTextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = EditTextUI.class)
public class DefaultEditTextUI extends ComponentUIBase implements EditTextUI, ComponentAssembly, TextWatcher, View.OnFocusChangeListener {

    /**
     * Lets a view that has not been laid out yet report its natural height.
     */
    private static final int UNSPECIFIED_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private EditTextUiBinding _binding;
    private EditTextListener _listener;
    private View.OnFocusChangeListener _onFocusChangeListener;
    /**
     * Last value seen or set, used to drop change events whose text did not differ.
     */
    private String _lastValue = "";
    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        setBinding((_binding = EditTextUiBinding.inflate(LayoutInflater.from(_context))));

        _binding.editText.addTextChangedListener(this);
        // The field's own focus callback is taken by this class; outside listeners are reached
        // through setOnFocusChangeListener and called from onFocusChange.
        _binding.editText.setOnFocusChangeListener(this);

        applyStyle(componentFactory.create(EditTextStyle.class));
    }

    @Override
    public void applyStyle(EditTextStyle style) {
        // Saved because rebinding the style may change the input type; it is restored at the end.
        int inputType = _binding.editText.getInputType();
        _binding.setStyle(style);
        _binding.executePendingBindings();
        _binding.editLayout.requestLayout();
        // The style can change sizes and hint, so the text position is recomputed.
        adjustVerticalPosition();
        setInputType(inputType);
    }

    @Override
    public void setName(CharSequence name) {
        _binding.editLayout.setHint(name);
        adjustVerticalPosition();
    }

    @Override
    public void setListener(EditTextListener listener) {
        _listener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        _onFocusChangeListener = listener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        _binding.editText.setOnKeyListener(listener);
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        _binding.editLayout.setEnabled(!isReadOnly);
        _binding.editText.setEnabled(!isReadOnly);
        _binding.editText.setFocusable(!isReadOnly);
    }

    @Override
    public void setClickable(boolean isClickable) {
        _binding.editLayout.setClickable(isClickable);
        _binding.editLayout.setLongClickable(isClickable);
        _binding.editText.setClickable(isClickable);
        _binding.editText.setLongClickable(isClickable);
        // Also toggles enabled, so a non-clickable field can't be edited.
        _binding.editText.setEnabled(isClickable);
    }

    @Override
    public void setInputType(int inputType) {
        Typeface currentFont = _binding.editText.getTypeface();

        // setInputType can replace the typeface, so the one in use before is reapplied.
        _binding.editText.setInputType(inputType);
        _binding.editText.setTypeface(currentFont);
    }

    @Override
    public CharSequence getText() {
        return _binding.editText.getText();
    }

    @Override
    public void setText(CharSequence text) {
        if (text == null) {
            text = "";
        }

        // Storing the value first makes the onTextChanged raised by setText see no difference, so
        // a programmatic set does not notify the listener.
        _lastValue = text.toString();
        _binding.editText.setText(text);
        adjustVerticalPosition();
    }

    @Override
    public void setMaxLength(int maxLength) {
        // Replaces every existing filter on the field with this single length limit.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        _binding.editText.setFilters(FilterArray);
    }

    @Override
    public void setAutofillHints(String... autoFillHints) {
        _binding.editText.setAutofillHints(autoFillHints);
    }

    @Override
    public void setImportantForAutofill(int mode) {
        _binding.editText.setImportantForAutofill(mode);
    }

    @Override
    public void setEndIconMode(int mode) {
        _binding.editLayout.setEndIconMode(mode);
    }

    @Override
    public boolean hasFocus() {
        return _binding.editText.hasFocus();
    }

    @Override
    public void requestFocus() {
        _binding.editText.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs before the outside listener so the position already reflects the new focus.
        adjustVerticalPosition();

        if (_onFocusChangeListener != null) {
            _onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        notifyListener();
    }

    @Override
    public void afterTextChanged(Editable s) {
        adjustVerticalPosition();
    }

    private void notifyListener() {
        String currentValue = getText() != null ? getText().toString() : "";

        // Null text counts as empty; _lastValue is updated even when no listener is set.
        if (_listener != null && !_lastValue.equals(currentValue)) {
            _listener.onInputChanged(this, currentValue);
        }

        _lastValue = currentValue;
    }

    private void adjustVerticalPosition() {
        boolean hintIsEmpty = TextUtils.isEmpty(_binding.editLayout.getHint());
        boolean contentIsEmpty = TextUtils.isEmpty(getText());

        // Example: with hint "Name", empty text and no focus, the text is centered; once focused
        // or typed into it drops to the bottom, leaving room for the floating hint.
        if (hintIsEmpty || (contentIsEmpty && !hasFocus())) {
            centerText();
        }
        else {
            alignTextAtBottom();
        }
    }

    private void centerText() {
        int textHeight = measureViewHeight(_binding.editText);
        int fieldHeight = measureViewHeight(_binding.editLayout);

        // Moves the layout up by half the spare height: a 120 px layout with 60 px text gives
        // translationY -30.
        moveTextVertically(-(fieldHeight - textHeight) / 2.0f);
    }

    private void alignTextAtBottom() {
        moveTextVertically(0);
    }

    private void moveTextVertically(float translationY) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(_binding.editLayout, "translationY", translationY);
        // 100 ms animation, so repeated calls slide rather than jump.
        animation.setDuration(100);
        animation.start();
    }

    private int measureViewHeight(View view) {
        int height = view.getMeasuredHeight();

        // A height of 0 means no layout pass yet, so the view is measured unconstrained for its
        // natural height.
        if (height == 0) {
            view.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
            height = view.getMeasuredHeight();
        }

        return height;
    }

}
