/*
 * Callback interface through which an observer receives one updated currency.
 */
package com.pelmeria.android.model.shop.currency;

public interface CurrencyObserver {
    void onCurrencyUpdated(Currency currency);
}
