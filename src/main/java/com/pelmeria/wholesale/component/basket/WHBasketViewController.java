/*
 * Wholesale basket screen that, when the configuration enables contracts, adds a clickable header
 * above the positions showing the selected contract's name; tapping it opens contract selection.
 * assemble reads the configuration, and onCreateView then relies on that flag. The header's text
 * follows a chain: the selected-contract observer attaches to the current contract observable, and
 * that contract's updates reach updateContractView. Its visibility follows the current role's
 * READ_CONTRACT permission and edit mode. onDestroy removes every observer this class registered.
 */
package com.pelmeria.wholesale.component.basket;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.basket.DefaultBasketViewController;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.contract.ContractSelectionViewController;

@Product(path = "commerce/wholesale", productId = BasketViewController.class)
public class WHBasketViewController extends DefaultBasketViewController
        implements SelectedContractObserver, RoleObserver, ContractObserver, ComponentAssembly {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Exists only when _hasContracts is true; updateContractView and updateContractItem both use
     * it.
     */
    private HeaderView _contractHeader;

    /**
     * The contract currently observed for name changes. It is swapped whenever the selection
     * changes, so at most one contract is observed at a time.
     */
    private Contract.Observable _contractObservable;

    private SelectedContract _selectedContract;

    private boolean _hasContracts;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Runs during factory assembly; onCreateView reads _hasContracts, so assembly must happen
        // first.
        GeneralConfiguration configuration = factory.create(GeneralConfiguration.class);
        _hasContracts = configuration.hasContracts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.basket, null);

        _positionListView = (PositionListView) view.findViewById(R.id.list);

        EmptyListUI emptyListUI = Factory.instance.create(EmptyListUI.class,getContext());
        // The empty-list UI is tied to the list's attach state through this listener.
        EmptyListViewOnAttachStateChangeListener emptyListViewOnAttachStateChangeListener = new EmptyListViewOnAttachStateChangeListener(emptyListUI.getRoot());
        _positionListView.addOnAttachStateChangeListener(emptyListViewOnAttachStateChangeListener);

        // The header is created and added before setupPositionListView. Its visibility is then set
        // from the current role and edit mode.
        if (_hasContracts) {
            createContractHeader(inflater);
            _positionListView.addHeaderView(_contractHeader);
            updateContractItem();
        }

        setupPositionListView(_positionListView);

        getApp().getAccount().addRoleObserver(this, false);

        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the role observer that onCreateView registered.
        getApp().getAccount().removeRoleObserver(this);
        // Matches the observer registrations made for the contract header.
        if (_selectedContract != null) {
            _selectedContract.removeObserver(this);
            _selectedContract = null;
        }
        if (_contractObservable != null) {
            _contractObservable.removeObserver(this);
            _contractObservable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateContractItem();
    }

    @Override
    public void onSelectedContractUpdated(SelectedContract selectedContract) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "WHBasketViewController.onSelectedContractUpdated: " + selectedContract);
        }

        // A null selection is ignored and leaves the header text unchanged.
        if (selectedContract != null) {
            Contract.Observable contract = selectedContract.getContract();

            // Stops observing the previous contract before switching to the new one.
            if (_contractObservable != null) {
                _contractObservable.removeObserver(this);
            }

            _contractObservable = contract;
            if (contract != null) {
                contract.addObserver(this, true);
            } else {
                // With no contract behind the selection, the header shows the "no contract
                // selected" text.
                updateContractView(null);
            }
        }
    }

    @Override
    public void onContractUpdated(Contract contract) {
        updateContractView(contract);
    }

    @Override
    protected void toggleEditMode() {
        super.toggleEditMode();
        // Re-evaluated after the mode flips, so the header hides while editing and reappears
        // afterwards.
        updateContractItem();
    }

    protected void createContractHeader(LayoutInflater inflater) {
        _contractHeader = new HeaderView(getContext());
        View item = inflater.inflate(R.layout.list_item_selected_contract, _contractHeader);

        item.setOnClickListener( view -> {
                // Tapping the header pushes the contract selection screen through the navigation
                // controller.
                Intent intent = new Intent(getContext(), ContractSelectionViewController.class);
                getNavigationController().addViewController(intent);
        });
        User user = getApp().getUser_2();
        SelectedContract selectedContract = user.getSelectedContract();
        // Observing starts only once the header exists, because each update writes to its text
        // view. An anonymous user has no user domain and so no selected contract.
        if (selectedContract != null) {
            _selectedContract = selectedContract;
            selectedContract.addObserver(this, true);
        }
    }

    /**
     * Shows the contract's name. The no_contract_selected string is used both for a null contract
     * and for a contract without a name.
     */
    protected void updateContractView(Contract contract) {
        TextView textView = (TextView) _contractHeader.findViewById(R.id.text);
        String name = contract != null ? contract.getName() : null;
        String text = name == null ? getContext().getString(R.string.no_contract_selected) : name;
        textView.setText(text);
    }

    /**
     * Does nothing when contracts are disabled, because _contractHeader is never created in that
     * case.
     */
    private void updateContractItem() {
        if (_hasContracts) {
            Role role = getApp().getAccount().getCurrentRole();
            if (role.hasPermission(Permission.READ_CONTRACT) && !_editing) {
                // Disable the select contract header during editing
                _contractHeader.show();
            } else {
                _contractHeader.hide();
            }
        }
    }
}
