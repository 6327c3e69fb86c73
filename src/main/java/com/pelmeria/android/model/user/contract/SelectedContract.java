/*
 * Records which contract is selected, in a single model whose id is always built with
 * createSingleton(113), so create, loadSynchronously and load all address the same record. The
 * wrapped resource stores only the selected contract id, and getContract resolves it through
 * Contract.load to that contract's observable. State changes and saves are passed to a lazily
 * built Observable, which calls onSelectedContractUpdated on each SelectedContractObserver.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

/**
 * Model fuer den ausgewaehlten Vertrag
 */
public class SelectedContract extends ResourceModel<com.pelmeria.android.resources.contract.SelectedContract> {

	public static class Observable extends ResourceModelObservable<SelectedContract, SelectedContractObserver> {

		public Observable(SelectedContract model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(SelectedContractObserver observer, SelectedContract model) {
			observer.onSelectedContractUpdated(model);
		}

	}
	
	private Observable _observable;
	
	// Overriding interne Methoden
	@Override
	public void save() {
		super.save();
		// After persisting, observers are notified through postNotifyObservers, so a save on its
		// own triggers onSelectedContractUpdated.
		getObservable().postNotifyObservers(0);
	}

	@Override
	protected void onStateChanged(ResourceModelState newState) {
		
		getObservable().notifyOnStateChanged(newState);
		
	}
	
	// API
	
	public static SelectedContract create() {
		
		// den Modell Manager referenzieren
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		
		// einzigartige ID fuer SelectedContract generieren
		Ident newId = App.getInstance().getIdentFactory().createSingleton(113);
		
		// neue leere SelectedContract Resource erzeugen
		com.pelmeria.android.resources.contract.SelectedContract cartResource = new com.pelmeria.android.resources.contract.SelectedContract();
		
		// den SelectedContract an den Modell Manager uebergeben um das Model zu erzeugen
		return (SelectedContract) modelManager.createModel(ResourceId.SELECTED_CONTRACT, newId, cartResource);
		
	}
	
	public static SelectedContract loadSynchronously() {
		
		// Modelmanager referenzieren
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		
		// einzigartige ID fuer SelectedContract generieren
		Ident newId = App.getInstance().getIdentFactory().createSingleton(113);
				
		// SelectedContract laden
		return (SelectedContract) modelManager.getModelSynchronously(ResourceId.SELECTED_CONTRACT, newId);
		
	}
	
	public void addObserver(SelectedContractObserver observer, boolean observerIsInitializing) {
		getObservable().addObserver(observer, observerIsInitializing);
	}
	
	public Contract.Observable getContract() {
		
		Ident id = getSelectedContractId();
		// With no selection this returns null rather than an observable, so callers must check
		// before they subscribe.
		return id != null ? Contract.load(id) : null;
		
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two observables, where one would
	 * lose the observers added to it.
	 */
	public synchronized Observable getObservable() {
		
		if (_observable == null) {
			_observable = new Observable(this);
		}
		
		return _observable;
		
	}
	
	public Ident getSelectedContractId() {
		return getInstance().getSelectedContractId();
	}
	
	/**
	 * Does not use this instance: it fetches the singleton model from the manager and registers
	 * the observer on that model with observerIsInitializing true; if the manager returns null,
	 * the observer is not registered at all.
	 */
	public void load(final SelectedContractObserver observer) {
		
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		Ident selectedContractId = App.getInstance().getIdentFactory().createSingleton(113);
		SelectedContract selectedContract = (SelectedContract) modelManager.getModelSynchronously(ResourceId.SELECTED_CONTRACT, selectedContractId);
		
		if (selectedContract != null) {
			selectedContract.addObserver(observer, true);
		}
		
	}
	
	public void removeObserver(SelectedContractObserver observer) {
		getObservable().removeObserver(observer);
	}
	
	public void setSelectedContractId(Ident selectedContractId) {
		getInstance().setSelectedContractId(selectedContractId);
	}
	
}
