/*
 * Sums the prices of a basket's positions through a TotalPrice and passes the result to basket
 * value observers. updateValue copies the positions and hands their price observables to the
 * TotalPrice. Its callbacks post a message to a Handler, so observers are notified on the
 * handler's thread. destroy must be the last call, because it nulls the handler, observer map and
 * total price.
 */
package com.pelmeria.android.model.user.basket;

import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.TotalPrice;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class BasketValueCalculator implements PriceObserver {

    private static final boolean LOG_DEBUG = false;

    protected Basket _basket;
    /**
     * Weak keys drop observers once nothing else references them; the map values are always null.
     */
    protected WeakHashMap<BasketValueObserver, Object> _observers;
    private TotalPrice _totalPrice;
    private List<Position> _positions;
    /**
     * While true, price updates are not sent; updateValue resets it to false, and only
     * setHasUnavailablePositions sets it.
     */
    private boolean _hasUnavailablePositions;

    private static final int MESSAGE_NOTIFY_OBSERVERS = 1;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be created on a thread with a Looper.
     */
    protected Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_NOTIFY_OBSERVERS) {
                notifyObservers((PriceValue)msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    private final Object _lock = new Object();

    public BasketValueCalculator(Basket basket) {
        _basket = basket;
        _observers = new WeakHashMap<>();

        _totalPrice = new TotalPrice();
        _totalPrice.addObserver(this, false);
    }

    public void destroy() {
        // Pending messages are removed first, so no queued notification runs after the observers
        // are cleared.
        _handler.removeCallbacksAndMessages(null);
        _handler = null;
        _observers.clear();
        _observers = null;
        _totalPrice.removeObserver(this);
        _totalPrice = null;
    }

    @Override
    public void onPriceUnavailable (Ident positionId, int state, int error) {
        // Any unavailable price sends null to observers, meaning no basket value.
        postNotifyObservers(null);
    }

    @Override
    public void onPriceUpdated(Price value) {
        if (!_hasUnavailablePositions) {
            // An invisible price is reported as null, just like an unavailable one.
            postNotifyObservers(value.isVisible() ? value.getValue() : null);
        }
    }

    public void addBasketValueObserver(BasketValueObserver observer, boolean updateImmediately) {
        _observers.put(observer, null);
        if (updateImmediately) {
            // This immediate update runs on the caller's thread, unlike posted notifications.
            if (_totalPrice.isAvailable()) {
                observer.onBasketValueUpdated(_totalPrice.getValue());
            } else {
                observer.onBasketValueUpdated(null);
            }
        }
    }

    public void removeBasketValueObserver(BasketValueObserver observer) {
        _observers.remove(observer);
    }

    public void updateValue() {
        _positions = new ArrayList<>();
        // The snapshot is taken under the lock, so concurrent recomputations do not interleave
        // while the prices are replaced.
        synchronized (_lock) {
            _positions.addAll(_basket.getPositions());
            List<Price.Observable> value = new ArrayList<>();

            _hasUnavailablePositions = false;
            for (Position position : _positions) {
                value.add(position.getPriceObservable());
            }
            _totalPrice.setPrices(value);
        }
    }

    protected void setPositions(List<Position> positions) {
        _positions = positions;
    }

    protected void setHasUnavailablePositions(boolean hasUnavailablePositions) {
        _hasUnavailablePositions = hasUnavailablePositions;
    }

    protected TotalPrice getTotalPrice() {
        return _totalPrice;
    }

    protected void notifyObservers(PriceValue price) {
        for (BasketValueObserver observer : _observers.keySet()) {
            observer.onBasketValueUpdated(price);
        }
    }

    protected void postNotifyObservers(PriceValue price) {
        // The price travels in obj and handleMessage casts it back; a null price is posted as is.
        Message msg = new Message();
        msg.what = MESSAGE_NOTIFY_OBSERVERS;
        msg.obj = price;
        _handler.sendMessage(msg);
    }


}
