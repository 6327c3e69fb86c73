package com.pelmeria.android.service.analytics;

import android.util.Log;

/**
 * Some track util methods.
 * 
 *
 */
class TrackerUtil {

	// suppress default constructor for noninstantiability
	private TrackerUtil() {
		// empty
	}

	/**
	 * Get the tracking category for some list type.
	 * 
	 * @param listType
	 *            the list type
	 * @return the matching track category. Null, if no matching tracking
	 *         category could be found.
	 */
	static TrackCategory getListCategory(int listType) {

		TrackCategory category;
		// Each mapped value is a single bit: 1, 2, 4, 8, 16, 128 or 256. A combined value such as
		// 6 matches no case and gives null.
		switch (listType) {
			case 4:
				category = TrackCategory.Department;
				break;
			case 8:
				category = TrackCategory.Favorites;
				break;
			case 128:
				category = TrackCategory.Search;
				break;
			case 256:
				category = TrackCategory.Lists;
				break;
			case 1:
				category = TrackCategory.ArticleDetail;
				break;
			case 16:
				category = TrackCategory.Orders;
				break;
			case 2:
				category = TrackCategory.Basket;
				break;
			default:
				// An unmapped value is only logged, not thrown, so callers must handle a null
				// category.
				category = null;
				Log.e("IFXShop", "don't know how to map list type [" + listType + "] to a tracking category");
				break;
		}
		return category;
	}
}
