/*
 * Builds a four-row grid of buttons in code and turns key presses into an integer held in _value.
 * Every button's click goes to onKey, which either forwards the bottom-left key to the listener or
 * edits the value one digit at a time and reports the result through onValueChanged. setValue and
 * setResetOnNextInput only change state; the listener hears nothing until the next key press.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Number pad with the digits, a delete key and a free bottom-left key. Digits are appended to the
 * value; after setResetOnNextInput the next digit starts a new value.
 */
public class NumPad extends LinearLayout {

    public interface NumPadListener {
        void onValueChanged(int newValue);
        void onBottomLeftButtonClicked();
    }

    /** Values stay below this, so appending a digit cannot overflow. */
    private static final int MAX_VALUE = 10_000_000;
    /**
     * onKey recognizes the delete key by this label.
     */
    private static final String DELETE = "\u232B";

    private final Button _bottomLeftButton;
    private NumPadListener _listener;
    private int _value;
    private boolean _resetOnNextInput;

    public NumPad(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The empty label marks the bottom-left key, which the loop picks up by its empty text.
        String[][] keys = { { "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { "", "0", DELETE } };
        Button bottomLeft = null;
        for (String[] rowKeys : keys) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : rowKeys) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(v -> onKey(key, v));
                // Zero width with weight 1 gives the three keys of a row equal shares.
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (key.isEmpty()) {
                    bottomLeft = button;
                }
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        _bottomLeftButton = bottomLeft;
        // Hides the bottom-left key until a label is set.
        setBottomLeftButtonLabel(null);
    }

    public void setNumPadListener(NumPadListener listener) {
        _listener = listener;
    }

    public int getValue() {
        return _value;
    }

    /** Sets the value without telling the listener. */
    public void setValue(int value) {
        _value = value;
    }

    public void setResetOnNextInput() {
        _resetOnNextInput = true;
    }

    /** Null or empty hides the key. */
    public void setBottomLeftButtonLabel(String label) {
        _bottomLeftButton.setText(label);
        _bottomLeftButton.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
    }

    private void onKey(String key, View button) {
        // Matched by identity, not by text, because the label of this key changes.
        if (button == _bottomLeftButton) {
            if (_listener != null) {
                _listener.onBottomLeftButtonClicked();
            }
            return;
        }
        // Any digit or delete uses up the reset flag; delete right after a reset yields 0.
        int value = _resetOnNextInput ? 0 : _value;
        _resetOnNextInput = false;
        if (DELETE.equals(key)) {
            // Drops the last digit: 123 becomes 12, and 0 stays 0.
            value /= 10;
        } else if (value * 10L + (key.charAt(0) - '0') < MAX_VALUE) {
            value = value * 10 + (key.charAt(0) - '0');
        }
        _value = value;
        if (_listener != null) {
            _listener.onValueChanged(value);
        }
    }
}
