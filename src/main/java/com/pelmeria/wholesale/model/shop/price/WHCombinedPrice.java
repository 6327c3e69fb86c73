/*
 * Combines a gross-price observable and a net-price observable into one Price, sending value,
 * total, state and visibility queries to whichever of the two getBestPriceObservable picks.
 * Loaders attach the two sources through setGrossPrice and setNetPrice, which register this object
 * as their observer. Any update or unavailability either source reports then dispatches a state
 * change to observers of the combined price. The pick depends on each source's visibility and
 * availability, the fallback flag and the current user's net-price visibility, and it is worked
 * out again on every call.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;

/**
 * A price composed of a gross and a net price.
 */
public class WHCombinedPrice extends Price implements GrossNetPrice, PriceObserver {
    private static final boolean LOG_DEBUG = false;
    private CombinedObservable _observable;
    private Observable _grossPriceObservable;
    private Observable _netPriceObservable;
    /**
     * When true, a net price that is not available gives way to the gross price; when false, a
     * visible net price is chosen even while it is not available.
     */
    private boolean _useGrossPriceFallback = true;
    public WHCombinedPrice() { super(false); }

    public Price getBasePrice() { return getBestPrice(); }
    public Price getBestPrice() {
        Observable observable = getBestPriceObservable();
        return observable != null ? observable.getModel() : null;
    }

    /**
     * Net wins if it is visible and either available or fallback is off. Otherwise gross wins if
     * it is visible and either fallback is on or the user may not see net prices. Example:
     * fallback on, net visible but not available, gross visible, so gross is returned. Null is
     * returned when neither side qualifies.
     */
    public Observable getBestPriceObservable() {
        // Read on every call, but the gross branch only uses it when fallback is off, because the
        // || short-circuits.
        User user = App.getInstance().getUser_2();
        if (_netPriceObservable != null
                && _netPriceObservable.isVisible()
                && (_netPriceObservable.getState().isAvailable() || !_useGrossPriceFallback)
                ) {
            return _netPriceObservable;
        }
        else if (_grossPriceObservable != null
                && _grossPriceObservable.isVisible()
                && (_useGrossPriceFallback
                || !user.getPriceVisibility().getVisibility().getNetPricesVisible()
        )
                ) {
            return _grossPriceObservable;
        }
        return null;
    }

    public int getError() {
        Observable observable = getBestPriceObservable();
        // With no chosen observable, the fixed code 8 is returned instead of an error taken from
        // either source.
        return observable != null ? observable.getState().getError() : 8;
    }

    public Price getGrossPrice() {
        return _grossPriceObservable != null ? _grossPriceObservable.getModel() : null;
    }

    public Observable getGrossPriceObservable() {
        return _grossPriceObservable;
    }

    public Price getNetPrice() {
        return _netPriceObservable != null ? _netPriceObservable.getModel() : null;
    }

    public Observable getNetPriceObservable() {
        return _netPriceObservable;
    }

    public Observable getObservable() {
        // Created lazily on first use, and the same instance is returned afterwards, so every
        // observer registers on one object.
        if (_observable == null) {
            _observable = new CombinedObservable(this);
        }

        return _observable;
    }

    public PriceValue getTotalValue(int purc_quantity) {
        Price price = getBestPrice();
        // Falls back to a zero value when no price is chosen, so callers never receive null.
        return price != null ? price.getTotalValue(purc_quantity) : DefaultPriceValue.zero();
    }

    public PriceValue getValue() {
        Price price = getBestPrice();
        return price != null ? price.getValue() : DefaultPriceValue.zero();
    }

    public boolean isAvailable() {
        Observable observable = getBestPriceObservable();
        // This and the other state queries below return false when no observable is chosen.
        return observable != null ? observable.getState().isAvailable() : false;
    }

    synchronized public boolean isLoading() {
        Observable observable = getBestPriceObservable();
        return observable != null ? observable.getState().isLoading() : false;
    }

    public boolean isUnavailable() {
        Observable observable = getBestPriceObservable();
        return observable != null ? observable.getState().isUnavailable() : false;
    }

    synchronized public boolean isVisible() {
        Observable observable = getBestPriceObservable();
        return observable != null ? observable.isVisible() : false;
    }

    /**
     * Both callbacks ignore their arguments and only re-dispatch, because a change to either
     * source can change the chosen price.
     */
    public void onPriceUnavailable(Ident ident, int state, int error) {
        dispatchOnStateChanged();
    }

    public void onPriceUpdated(Price price) {
        dispatchOnStateChanged();
    }

    public String toString() { return "WHCombinedPrice: grossPrice=" + getGrossPrice() + ", netPrice=" + getNetPrice(); }

    /**
     * Detaches from the old gross observable before attaching the new one, so a replaced source
     * stops notifying this price. Passing null only detaches. A state change is dispatched even
     * when the same observable is set again.
     */
    public void setGrossPrice(Observable model) {
        if (_grossPriceObservable != null) {
            _grossPriceObservable.removeObserver(this);
        }

        _grossPriceObservable = model;

        if (_grossPriceObservable != null) {
            _grossPriceObservable.addObserver(this, false);
        }

        dispatchOnStateChanged();
    }

    /**
     * The same swap as setGrossPrice, applied to the net side.
     */
    public void setNetPrice(Observable model) {
        if (_netPriceObservable != null) {
            _netPriceObservable.removeObserver(this);
        }

        _netPriceObservable = model;

        if (_netPriceObservable != null) {
            _netPriceObservable.addObserver(this, false);
        }

        dispatchOnStateChanged();
    }

    /**
     * Takes effect on the next query, and no state change is dispatched here.
     */
    public void setUseGrossPriceFallback(boolean use_gross_price_fallback) {
        _useGrossPriceFallback = use_gross_price_fallback;
    }
    /**
     * The observable type handed out by getObservable, built with this combined price as its
     * model.
     */
    public static class CombinedObservable extends Observable {
        public CombinedObservable(WHCombinedPrice model) {
            super(model);
        }
    }
}
