/*
 * Central access to the current user. The profile model is loaded lazily and this object registers
 * as its state listener, turning every profile state change into a posted notification to user
 * observers. Every other component getter creates its object on the first call under this object's
 * lock and returns that same instance afterwards. Profile-backed getters go through getProfile, so
 * calling any of them also starts the profile load.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * The app's user: the synced profile and the user's basket, lists, orders, contracts and price
 * visibility, each created on first use. Observers hear of every profile change.
 */
@ProductId
@Product(path = "commerce", productId = User.class)
public class User implements ResourceModelStateChangeListener {

    /**
     * The notifier ignores the id and data it is given and always passes this user.
     */
    private final Observable<UserObserver> _observable = new Observable<>((observer, id, data) -> observer.onUserUpdated(this));
    private Profile _profile;
    private Basket _basket;
    private PriceVisibility _priceVisibility;
    private OrderManager _orderManager;
    private AddressList _addressList;
    private ContractList _contractList;
    private SelectedContract _selectedContract;
    private FavoriteList _favoriteList;

    public void addObserver(UserObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);
        // Makes sure the profile is loaded and listened to, so the new observer hears later
        // profile changes.
        getProfile();
        if (notifyNow) {
            // Runs synchronously on the caller's thread, possibly before the profile has any data.
            observer.onUserUpdated(this);
        }
    }

    public void removeObserver(UserObserver observer) {
        _observable.removeObserver(observer);
    }

    @Override
    public void onStateChanged(ResourceModel<?> model, ResourceModelState state) {
        // Which model changed and its new state are ignored; observers only learn that the user
        // changed.
        _observable.postNotifyObservers();
    }

    public synchronized Profile getProfile() {
        if (_profile == null) {
            _profile = Profile.load();
            // Added once, on first load, so this listener is never registered twice.
            _profile.addStateChangeListener(this, false);
        }
        return _profile;
    }

    public Person getPerson() {
        return getProfile().getPerson();
    }

    public Ident getSelectedStoreId() {
        return getProfile().getSelectedStoreId();
    }

    public Ident[] getPreferredStoreIds() {
        return getProfile().getPreferredStoreIds();
    }

    public Ident getSelectedDeliveryAreaId() {
        return getProfile().getSelectedDeliveryAreaId();
    }

    public Ident getDefaultDeliveryAddressId() {
        return getProfile().getDefaultDeliveryAddressId();
    }

    /**
     * @return the shop's first currency, or null before the currencies are loaded.
     */
    public Currency getCurrency() {
        List<Currency> currencies = App.getInstance().getShop().getCurrencyList().getCurrencies();
        // A null or empty currency list gives null.
        return currencies != null && !currencies.isEmpty() ? currencies.get(0) : null;
    }

    public synchronized Basket getBasket() {
        if (_basket == null) {
            _basket = new Basket(App.getInstance());
        }
        return _basket;
    }

    public synchronized PriceVisibility getPriceVisibility() {
        if (_priceVisibility == null) {
            _priceVisibility = new PriceVisibility();
        }
        return _priceVisibility;
    }

    public synchronized OrderManager getOrderManager() {
        if (_orderManager == null) {
            _orderManager = new OrderManager(App.getInstance());
        }
        return _orderManager;
    }

    public synchronized AddressList getAddressList() {
        if (_addressList == null) {
            _addressList = new AddressList();
        }
        return _addressList;
    }

    public synchronized ContractList getContractList() {
        if (_contractList == null) {
            _contractList = new ContractList();
        }
        return _contractList;
    }

    public synchronized SelectedContract getSelectedContract() {
        if (_selectedContract == null) {
            // Runs under this object's lock, so the other synchronized getters wait until it
            // returns.
            _selectedContract = SelectedContract.loadSynchronously();
        }
        return _selectedContract;
    }

    public Ident getSelectedContractId() {
        SelectedContract selectedContract = getSelectedContract();
        // Null unless a selected contract exists and reports itself available.
        return selectedContract != null && selectedContract.isAvailable() ? selectedContract.getSelectedContractId() : null;
    }

    public synchronized FavoriteList getFavoriteList() {
        if (_favoriteList == null) {
            // Singleton id built from 108, the same way the profile uses 100.
            _favoriteList = FavoriteList.load(App.getInstance().getIdentFactory().createSingleton(108));
        }
        return _favoriteList;
    }
}
