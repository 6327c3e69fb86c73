/*
 * Holds every contract model returned by the model manager's getAllModels(112), the same value
 * Contract.createTemp uses, and passes list changes on to its own observers. The constructor
 * subscribes this object to the model list. Each onModelListUpdated calls notifyObservers(0),
 * which calls notifyObserver back for each ContractListObserver with the current contracts.
 * getContract looks a contract up by scanning getModels.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

/**
 * Modell fuer eine Liste an Vertraegen
 */
public class ContractList implements ResourceModelList.Observer, Observable.Notifier<ContractListObserver> {

	// Member Variablen
	
	private ResourceModelList<Contract> _contracts;
	private Observable<ContractListObserver> _observable;
	
	public ContractList() {
		
		// Modelmanager referenzieren
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		
		// Created before subscribing to _contracts, so an update that arrives right after
		// subscribing already has an observable to notify.
		_observable = new Observable<ContractListObserver>(this);
		
		// laden aller Vertraege
		_contracts = modelManager.getAllModels(112);
		
		// als Observer anmelden
		_contracts.addObserver(this);
		
	}
	
	public void notifyObserver(ContractListObserver observer, int status, Object obj) {
		
		observer.onContractsUpdated(getContracts());
		
	}

	// Overriding des ResourceModelList Observers
	
	public void onModelListUpdated(ResourceModelList<?> list) {
		// notifyObserver ignores the status 0 and always sends the whole current list.
		_observable.notifyObservers(0);
	}

	// API
	
	public void addObserver(ContractListObserver observer, boolean observerIsInitializing) {
		_observable.addObserver(observer);
		List<Contract> contracts = _contracts.getModels();
		// A new observer gets the list at once only when it is initializing and the list has
		// finished loading; otherwise it waits for the next onModelListUpdated.
		if (observerIsInitializing) {
			if (_contracts.isLoaded()) {
				observer.onContractsUpdated(contracts);
			}
		}
	}
	
	public void deleteAll() {
		_contracts.deleteAll();
	}
	
	public Contract getContract(Ident id) {
		
		List<Contract> contracts = getContracts();
		// Linear scan that returns the first contract with an equal id, and null when none
		// matches, including on an empty list.
		for (Contract contract : contracts) {
			if (id.equals(contract.getId())) {
				return contract;
			}
		}
		
		return null;
	}

	public EntityList<Contract> getContractList() {
		// Each call creates a new wrapper around the same underlying model list.
		return new ResourceModelListEntityList<Contract>(_contracts);
	}
	
	public List<Contract> getContracts() {
		return _contracts.getModels();
	}
	
	public void removeObserver(ContractListObserver observer) {
		_observable.removeObserver(observer);
	}
		
}
