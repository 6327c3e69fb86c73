/*
 * Lists the user's contracts and records the one tapped as the selected contract. onCreateView
 * builds a single-choice list and starts observing a new ContractList. Each onContractsUpdated
 * copies the contracts into _contracts, sorts them with a comparator told which id goes first, and
 * rebuilds the adapter rows and the check mark in that same order, so a row position indexes
 * _contracts directly. onItemClick saves the tapped contract's id and navigates back, and
 * onDestroy stops observing.
 */
package com.pelmeria.wholesale.component.contract;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.ContractListObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.contract.ContractComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The user's contracts, the selected one first and checked, the others by name. Choosing one
 * saves it as the selected contract and goes back.
 */
@Product(path = "commerce/wholesale", productId = ContractSelectionViewController.class)
public class DefaultContractSelectionViewController extends ViewControllerBase
        implements ContractSelectionViewController, ComponentAssembly, ContractListObserver, AdapterView.OnItemClickListener {

    /**
     * Sorted copy of the last contract list; row i of the adapter shows element i, which
     * onItemClick relies on.
     */
    private final List<Contract> _contracts = new ArrayList<>();
    private ContractComparator _comparator;
    private ContractList _contractList;
    private ListView _listView;
    private ArrayAdapter<String> _adapter;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Created once; its first contract id is reset on every update before sorting.
        _comparator = factory.create(ContractComparator.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(R.string.contract);
        _listView = new ListView(getContext());
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _adapter = new ArrayAdapter<>(getContext(), R.layout.select_dialog_singlechoice);
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(this);
        _contractList = new ContractList();
        _contractList.addObserver(this, true);
        return _listView;
    }

    @Override
    public void onDestroy() {
        // Null if the view was never created, so there is no observer to remove.
        if (_contractList != null) {
            _contractList.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onContractsUpdated(List<Contract> contracts) {
        SelectedContract selected = getApp().getUser_2().getSelectedContract();
        // Only an available selection is put first; otherwise null is passed.
        _comparator.setFirstContractId(selected != null && selected.isAvailable() ? selected.getSelectedContractId() : null);
        _contracts.clear();
        _contracts.addAll(contracts);
        Collections.sort(_contracts, _comparator);
        _adapter.clear();
        // Old checks are cleared because the rows, and so the checked position, may have moved.
        _listView.clearChoices();
        for (int i = 0; i < _contracts.size(); i++) {
            Contract contract = _contracts.get(i);
            // A contract without a name is labelled by its number.
            _adapter.add(contract.getName() != null ? contract.getName() : contract.getNumber());
            // Objects.equals keeps a null id from throwing; at most the rows matching the selected
            // id get checked.
            if (selected != null && selected.isAvailable() && Objects.equals(contract.getId(), selected.getSelectedContractId())) {
                _listView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectedContract selected = getApp().getUser_2().getSelectedContract();
        // Without a SelectedContract nothing is saved, but the screen still goes back.
        if (selected != null) {
            selected.setSelectedContractId(_contracts.get(position).getId());
            selected.save();
        }
        getNavigationController().back();
    }
}
