package com.pelmeria.android.component.checkout.model;

/**
 * State of one checkout, handed from step to step. Steps keep a clone to roll their edits back.
 */
public class CheckoutModel implements Cloneable {
    /** Id the backend gave the checkout when it was started. */
    public String checkoutId;
    public CheckoutData checkoutData = new CheckoutData();

    /**
     * The data is copied as well, so edits of the clone do not reach this model.
     */
    @Override
    public CheckoutModel clone() {
        try {
            CheckoutModel copy = (CheckoutModel) super.clone();
            copy.checkoutData = checkoutData != null ? checkoutData.clone() : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
