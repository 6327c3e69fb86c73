package com.pelmeria.android.model.shop.icon;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Observes state changes and availability status of an Icon.
 */
public interface IconObserver
{
	/**
	 * Called when this model's state is changed to return the Icon.
	 */
	void onIconUpdated(Icon icon);

	/**
	 * Called when the Icon is unavailable.
	 */
	void onIconUnavailable(
			Ident iconId,
			int state,
			int error);
}
