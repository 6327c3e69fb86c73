/*
 * Callback interface through which an observer receives an updated currency list.
 */
package com.pelmeria.android.model.shop.currency;

import java.util.List;

public interface CurrencyListObserver {
    void onCurrencysUpdated(List<Currency> currencies);
}
