package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * An interface to be notified of changes and availability status of a Home.
 */
public interface HomeObserver<T extends Home<? extends com.pelmeria.android.resources.home.Home>>
{
	void onHomeUnavailable(
			Ident id,
			int state,
			int error);

	void onHomeUpdated(T home);
}
