/*
 * Wraps a contract resource as a model held by the shared model manager, and reads name, number,
 * fields and delivery address id from the wrapped instance. The static factories get a fresh
 * resource from the app's resource factory and pass it to the model manager: create registers it
 * under a given id, and createTemp makes a temporary model. load fetches an existing model by id
 * and returns its observable instead of the model. State changes reported by the base model go to
 * a lazily created Observable, which calls onContractUpdated on each registered ContractObserver.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.android.service.core.CoreService;

/**
 * Model fuer einen Vertrag
 */
public class Contract extends ResourceModel<com.pelmeria.android.resources.contract.Contract> {
	
	public static final String NO_CONTRACT_NAME = "__NO_CONTRACT";
			
	/**
	 * Adapter that turns the generic model update into the contract-specific observer callback.
	 */
	public static class Observable extends ResourceModelObservable<Contract, ContractObserver> {

		public Observable(Contract model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(ContractObserver observer, Contract model) {
			observer.onContractUpdated(model);
		}
		
	}
	
	/**
	 * Created on first use by getObservable, so registration and state notifications all go
	 * through the same instance.
	 */
	private Observable _observable;
	
	@Override
	public String toString() {
		return "Contract [getId()=" + getId()
		        + ", getInstance()=" + getInstance() + "]";
	}

	// Overriding

	@Override
	protected void onStateChanged(ResourceModelState newState) {
		
		// Forward the new state so observers registered via addObserver are told of each state
		// change.
		getObservable().notifyOnStateChanged(newState);
		
	}
	
	// API
	
	public static Contract create(Ident id) {
		
		com.pelmeria.android.resources.contract.Contract resource = App.getInstance().getResourceFactory().createContract();
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		// The manager builds the model for the CONTRACT resource id, and the cast relies on it
		// producing a Contract for that id.
		Contract newContract = (Contract) modelManager.createModel(ResourceId.CONTRACT, id, resource);
		return newContract;
		
	}
	
	public static Contract createTemp() {
		com.pelmeria.android.resources.contract.Contract resource = App.getInstance().getResourceFactory().createContract();
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		// No id is supplied by the caller, and the manager gets the value 112 directly rather than
		// a ResourceId constant; ContractList queries all models with the same value.
		Contract newContract = (Contract) modelManager.createTempModel(112, resource);
		return newContract;
	}
	
	public static Contract.Observable load(final Ident id) {
		
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		Contract contract = (Contract) modelManager.getModel(ResourceId.CONTRACT, id);

		// Callers receive the observable and subscribe to it, then get the contract itself through
		// onContractUpdated.
		return contract.getObservable();
		
	}
	
	public void addObserver(ContractObserver observer, boolean observerIsInitializing) {
		getObservable().addObserver(observer, observerIsInitializing);
	}
	
	public Ident getDeliveryAddressId() {
		return getInstance().getDeliveryAddressId();
	}
	
	public ContractFields getFields() {
		return getInstance().getFields();
	}
	
	public String getName() {
		return getInstance().getName();
	}
	
	public String getNumber() {
		return getInstance().getNumber();
	}
	
	public Observable getObservable() {
		
		// Lazy creation, which is not synchronized here, unlike SelectedContract.getObservable.
		if (_observable == null) {
			_observable = new Observable(this);
		}
		
		return _observable;
		
	}
	
	public void removeObserver(ContractObserver observer) {
		getObservable().removeObserver(observer);
	}
	
	public void setName(String name) {
		getInstance().setName(name);
	}
	
	public void setNumber(String number) {
		getInstance().setNumber(number);
	}
	
}
