/*
 * Models the home resource, which is loaded as a single instance identified by a singleton ident
 * from the app's ident factory. Changes reach HomeObservers through a lazily created Observable
 * that onStateChanged notifies. The type parameter lets subclasses carry a more specific home
 * resource instance.
 */
package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.home.HomeFields;
import com.pelmeria.android.service.core.CoreService;

public class Home<T extends com.pelmeria.android.resources.home.Home>
		extends ResourceModel<T>
{
	/**
	 * One observable per model, created on first use by getObservable and shared by all observers
	 * added through it.
	 */
	private Observable<? extends Home<T>> _observable;

	/**
	 * The same type number goes to the manager lookup and to createSingleton, so every call
	 * resolves to the one home model.
	 */
	public static Observable load()
	{
		return ((Home)CoreService.INSTANCE.getModels().getModel(
				19,
				App.getInstance().getIdentFactory().createSingleton(19)))
						       .getObservable();
	}

	/**
	 * Registers the observer with the immediate-notify flag set to true and returns the
	 * observable, so the caller can remove the observer later.
	 */
	public static Observable load(HomeObserver observer)
	{
		Observable<? extends Home> observable = load();
		observable.addObserver(observer, true);
		return observable;
	}

	public void addObserver(
			HomeObserver observer,
			boolean notifyImmediatelyIfAvailable)
	{
		getObservable().addObserver(observer, notifyImmediatelyIfAvailable);
	}

	public HomeFields getFields()
	{
		return getInstance().getFields();
	}

	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		// All state changes go through the shared observable to the registered HomeObservers.
		getObservable().notifyOnStateChanged(state);
	}

	protected Observable<? extends Home<T>> getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable<Home<T>>(this);
		}

		return _observable;
	}

	public Ident[] getTopDepartmentIds()
	{
		return getInstance().getTopDepartmentIds();
	}

	/**
	 * An Observable for this class. Notifies a {@link com.pelmeria.android.model.shop.home.HomeObserver}
	 * of this Home's state changes.
	 */
	public static class Observable<V extends Home<? extends com.pelmeria.android.resources.home.Home>>
			extends ResourceModelObservable<V, HomeObserver>
	{
		public Observable(V home)
		{
			super(home);
		}

		@Override
		public void notifyModelUpdated(HomeObserver observer, V home)
		{
			observer.onHomeUpdated(home);
		}

		@Override
		protected void notifyModelUnavailable(
				HomeObserver observer,
				Ident id,
				int state,
				int error)
		{
			observer.onHomeUnavailable(id, state, error);
		}
	}
}
