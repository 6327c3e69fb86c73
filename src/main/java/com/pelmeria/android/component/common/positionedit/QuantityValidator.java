/*
 * Checks a quantity against a step and a min/max range, and when the quantity does not fit, shows
 * the user a corrected value in a dialog. The bounds are adjusted to the step once, in the
 * constructor. validateQuantity reports a quantity that fits right away; for one that does not,
 * the report waits for the dialog's OK button.
 */
package com.pelmeria.android.component.common.positionedit;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.ifxshop.R;

public class QuantityValidator {

    private int _step;
    private int _adjustedMaximumValue;
    private int _adjustedMinimumValue;

    public QuantityValidator(int step, int minimumValue, int maximumValue) {
        _step = step;
        // The minimum goes through the ceiling helper and the maximum through the floor helper;
        // every later check uses these adjusted bounds, not the raw ones.
        _adjustedMinimumValue = QuantityStepUtil.ceilToQuantityStep(minimumValue, step);
        _adjustedMaximumValue = QuantityStepUtil.floorToQuantityStep(maximumValue, _step);
    }

    public boolean hasValidQuantity(int quantity) {
        int adjustedValue = QuantityStepUtil.ceilToQuantityStep(quantity, _step);
        // A quantity is valid only when step rounding leaves it unchanged and it lies within the
        // adjusted bounds.
        return quantity == adjustedValue && (adjustedValue >= _adjustedMinimumValue && adjustedValue <= _adjustedMaximumValue);
    }

    public interface OnQuantityValidatedListener {
        void onQuantityValidated(int quantity, boolean isCorrected);
    }

    public void showQuantityCorrectionDialog(Context context, int quantity, OnQuantityValidatedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.picker_value_correction_title);
        int correctedQuantity = roundInvalidQuantity(quantity);
        builder.setMessage(context.getString(R.string.picker_value_correction_message_d, correctedQuantity));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // The corrected value was computed before the dialog was built and is passed with
            // isCorrected set to true; Cancel calls nothing, so the caller never hears back.
            listener.onQuantityValidated(correctedQuantity, true);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Nothing to do
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void validateQuantity(Context context, int quantity, OnQuantityValidatedListener listener) {
        if (!hasValidQuantity(quantity)) {
            showQuantityCorrectionDialog(context, quantity, listener);
        } else {
            listener.onQuantityValidated(quantity, false);
        }
    }

    protected int roundInvalidQuantity(int quantity) {
        int correctedQuantity;
        // A value outside the range is clamped to the adjusted bound, e.g. with bounds 5 and 50, 3
        // becomes 5 and 60 becomes 50; a value inside the range is step-rounded instead.
        if (quantity < _adjustedMinimumValue) {
            correctedQuantity = _adjustedMinimumValue;
        } else if (quantity > _adjustedMaximumValue) {
            correctedQuantity = _adjustedMaximumValue;
        } else {
            correctedQuantity = QuantityStepUtil.ceilToQuantityStep(quantity, _step);
        }
        return correctedQuantity;
    }

}
