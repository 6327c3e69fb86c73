/*
 * Builds a text field row from a builder: a Material text input layout with an optional hint,
 * input type, multi-line mode and length limit. When a model is set, the field starts with its
 * value and every edit writes the whole text back into it, so the model follows the field.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;

/**
 * A labeled text field row editing the text of its model.
 */
public class EditTextListItem extends ListItem {
    private final TextInputEditText _editText;

    private EditTextListItem(Builder builder) {
        super(builder._context);
        TextInputLayout layout = new TextInputLayout(builder._context);
        _editText = new TextInputEditText(layout.getContext());
        layout.addView(_editText);
        // A label of 0 means no hint, since 0 is never a valid resource id.
        if (builder._label != 0) {
            layout.setHint(builder._context.getText(builder._label));
        }
        _editText.setInputType(builder._inputType);
        // Multi-line mode lifts the single-line limit and reserves at least three lines of height.
        if (builder._multiLine) {
            _editText.setSingleLine(false);
            _editText.setMinLines(3);
        }
        // A max length of 0 or less means no limit; e.g. 40 caps the field at 40 characters.
        // Setting the filters replaces any the field had.
        if (builder._maxLength > 0) {
            _editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder._maxLength)});
        }
        EditTextModel model = builder._model;
        if (model != null) {
            // The initial text is set before the watcher is added, so loading the model's value
            // does not write it straight back.
            _editText.setText(model.getValue());
            _editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the full text, so the model sees every intermediate value
                    // as the user types.
                    model.setValue(s.toString());
                }
            });
        }
        int padding = StyleUtil.dpToPixel(AppTheme.getDefaultPadding().left);
        // Vertical padding is half the side padding: e.g. 16 px sides give 8 px top and bottom.
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        setView(layout);
    }

    /** The text field. */
    public View getView() {
        // Returns the inner text field, not the row itself or the input layout.
        return _editText;
    }

    public static class Builder {
        private final Context _context;
        private int _label;
        private boolean _multiLine;
        private int _inputType = InputType.TYPE_CLASS_TEXT;
        private int _maxLength;
        private EditTextModel _model;

        public Builder(Context context) {
            _context = context;
        }

        public Builder setLabel(int label) {
            _label = label;
            return this;
        }

        public Builder setMultiLine() {
            _multiLine = true;
            return this;
        }

        public Builder setInputType(int inputType) {
            _inputType = inputType;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            _maxLength = maxLength;
            return this;
        }

        public Builder setModel(EditTextModel model) {
            _model = model;
            return this;
        }

        public EditTextListItem build() {
            return new EditTextListItem(this);
        }
    }
}
