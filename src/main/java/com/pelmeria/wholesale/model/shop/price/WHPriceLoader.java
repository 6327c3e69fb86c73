/*
 * Builds and maintains one WHCombinedPrice for a single item identifier. The first load call
 * creates the combined price, takes a snapshot of the user's selected contract and gross/net
 * visibility, and registers this loader with the selected contract and with price visibility. Each
 * load then fetches the gross and net observables from the core model manager, skipping any side
 * that is hidden. Later contract, selection and visibility notifications reload the affected side
 * and push the new observable into the combined price, which then re-dispatches its state.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.wholesale.R;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation class for combining gross and net prices.
 */

public class WHPriceLoader implements PriceLoader, SelectedContractObserver, PriceVisibilityListener, ContractObserver {
    protected static final boolean LOG_DEBUG = false;

    protected App _app = App.getInstance();
    /**
     * Kept so that this loader can stop observing it when the selected contract changes.
     */
    protected Contract.Observable _contractObservable;
    protected Contract _contract;
    protected WHCombinedPrice _combinedPrice;
    protected Price.Observable _grossPriceObservable;
    protected Price.Observable _netPriceObservable;
    protected Ident _ident;
    /**
     * The last known flags. New values are compared against these so that a reload happens only
     * when a flag actually changes.
     */
    protected boolean _grossPriceVisible;
    protected boolean _netPriceVisible;
    protected SelectedContract _selectedContract;
    protected Ident _selectedContractId;
    public WHPriceLoader(Ident ident) { _ident = ident; }

    public Price.Observable loadPrice() { return load(); }

    /**
     * The observer is attached to the combined observable, not to the gross or net source.
     */
    public Price.Observable loadPrice(PriceObserver observer) {
        Price.Observable observable = load();
        observable.addObserver(observer, true);
        return observable;
    }

    /**
     * Compared by reference. A different contract instance triggers a net reload, gated by
     * visibility, because the net-price identifier depends on the contract.
     */
    public void onContractUpdated(Contract contract) {
        if (contract != _contract) {
            _contract = contract;
            loadNetPriceIfVisible();
        }
    }

    /**
     * Each side is handled on its own. Only a changed flag reloads that side, and only if it
     * became visible. The existing observable's visibility is then updated, so hiding a price
     * keeps its observable but marks it invisible.
     */
    public void onPriceVisibilityChanged(PriceVisibility price_visibility) {
        PriceVisibilityValue value = price_visibility.getVisibility();
        boolean visible = value.getGrossPricesVisible();

        if (_grossPriceVisible != visible) {
            _grossPriceVisible = visible;
            loadGrossPriceIfVisible();
            if (_grossPriceObservable != null) {
                _grossPriceObservable.setVisible(_grossPriceVisible);
            }
        }

        visible = value.getNetPricesVisible();

        if (_netPriceVisible != visible) {
            _netPriceVisible = visible;
            loadNetPriceIfVisible();
            if (_netPriceObservable != null) {
                _netPriceObservable.setVisible(_netPriceVisible);
            }
        }
    }

    /**
     * A null selection is ignored. Observation moves to the new contract observable. When the new
     * selection has no observable, the contract is cleared and the net price is reloaded without a
     * contract; otherwise the reload is left to onContractUpdated.
     */
    public void onSelectedContractUpdated(SelectedContract selected_contract) {
        if (selected_contract != null) {
            Contract.Observable observable = selected_contract.getContract();
            if (_contractObservable != null) {
                _contractObservable.removeObserver(this);
            }
            _contractObservable = observable;
            if (_contractObservable != null) {
                _contractObservable.addObserver(this, true);
            }
            else {
                _contract = null;
                loadNetPriceIfVisible();
            }
        }
    }

    /**
     * Synchronized so that concurrent callers share one combined price and one set of
     * registrations. The setup runs once, while the two load calls run on every call and request
     * the visible prices again.
     */
    synchronized public Price.Observable load() {
        if (_combinedPrice == null) {
            _combinedPrice = new WHCombinedPrice();
            _combinedPrice.setUseGrossPriceFallback(_app.getConfigBool(R.bool.useGrossPriceFallback));
            _combinedPrice.setId(_ident);
            User user = _app.getUser_2();
            _selectedContract = user.getSelectedContract();
            _selectedContractId = _selectedContract.getSelectedContractId();
            Contract.Observable observable = _selectedContract.getContract();
            _contract = observable != null ? observable.getModel() : null;
            _selectedContract.addObserver(this, true);
            PriceVisibility price_visibility = user.getPriceVisibility();
            PriceVisibilityValue value = price_visibility.getVisibility();
            _grossPriceVisible = value.getGrossPricesVisible();
            _netPriceVisible = value.getNetPricesVisible();
            price_visibility.addPriceVisibilityListener(this);
        }

        loadGrossPriceIfVisible();
        loadNetPriceIfVisible();

        return _combinedPrice.getObservable();
    }

    protected Ident createIdentForNetPrice() {
        Map<String, String> arguments = new HashMap<>();
        // The contract's identifier is added only when a contract is set, so with no contract the
        // net price is requested without a contract argument.
        if (_contract != null) arguments.put("contractId", _contract.getId().getIdentifier(true));
        return App.getInstance().getIdentFactory().create(111, _ident, arguments);
    }

    /**
     * Replaces the gross observable on each call. Its visibility is set before it is handed to the
     * combined price, so the best-price choice sees the current flag.
     */
    protected void loadGrossPrice() {
        ResourceModelManager models = CoreService.INSTANCE.getModels();
        _grossPriceObservable = ((Price)models.getModel(ResourceId.PRICE, _ident)).getObservable();
        _grossPriceObservable.setVisible(_grossPriceVisible);
        _combinedPrice.setGrossPrice(_grossPriceObservable);
    }

    protected void loadGrossPriceIfVisible() {
        if (_grossPriceVisible) {
            loadGrossPrice();
        }
    }

    /**
     * Mirrors loadGrossPrice, using an identifier that depends on the current contract.
     */
    protected void loadNetPrice() {
        ResourceModelManager models = CoreService.INSTANCE.getModels();
        _netPriceObservable = ((Price)models.getModel(ResourceId.NET_PRICE, createIdentForNetPrice())).getObservable();
        _netPriceObservable.setVisible(_netPriceVisible);
        _combinedPrice.setNetPrice(_netPriceObservable);
    }

    /**
     * Every reload path in this class goes through this guard, so a hidden net price is never
     * requested.
     */
    protected void loadNetPriceIfVisible() {
        if (_netPriceVisible) {
            loadNetPrice();
        }
    }
}
