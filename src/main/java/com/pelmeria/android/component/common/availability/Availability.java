/*
 * Ranks stock states from fastest delivery through out of stock to unknown, and maps delivery
 * speeds onto the in-stock states.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.resources.delivery.DeliverySpeed;

/** Sorted by stock speed. */
public enum Availability {
	IN_STOCK_EXPRESS,
	IN_STOCK_FAST,
	IN_STOCK_STANDARD,
	IN_STOCK_UNKNOWN,
	OUT_OF_STOCK,
	UNKNOWN;


	/**
	 * Relies on declaration order: a later constant counts as slower, so UNKNOWN is slower than
	 * every other value and OUT_OF_STOCK is slower than any in-stock one.
	 */
	public boolean isSlowerThan(Availability other) {
		return compareTo(other) > 0;
	}

	public static Availability getAvailabilityForSpeed(DeliverySpeed speed) {

		if (speed.equals(DeliverySpeed.EXPRESS)) {
			return Availability.IN_STOCK_EXPRESS;
		}

		if (speed.equals(DeliverySpeed.FAST)) {
			return Availability.IN_STOCK_FAST;
		}

		if (speed.equals(DeliverySpeed.STANDARD)) {
			return Availability.IN_STOCK_STANDARD;
		}

		if (speed.equals(DeliverySpeed.UNKNOWN)) {
			return Availability.IN_STOCK_UNKNOWN;
		}


		// A speed not matched above falls through to UNKNOWN, not IN_STOCK_UNKNOWN.
		return Availability.UNKNOWN;
	}
}
