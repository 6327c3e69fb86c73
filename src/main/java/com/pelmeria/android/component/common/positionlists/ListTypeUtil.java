/*
 * Maps integer list types to analytics categories and contexts for tracking. The types 256, 8, 2
 * and 16 each have a fixed mapping; any other value triggers a debug failure and falls back to
 * List.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

public class ListTypeUtil
{
	private ListTypeUtil()
	{
	}
	
	/**
	 * Differs from getTrackCategory only for types 256 and 16, which map to their edit categories.
	 */
	public static TrackCategory getEditTrackCategory(int listType)
	{
		TrackCategory trackCategory;
		switch (listType) {
			case 256:
				trackCategory = TrackCategory.ListEdit;
				break;
			case 8:
				trackCategory = TrackCategory.Favorites;
				break;
			case 2:
				trackCategory = TrackCategory.Basket;
				break;
			case 16:
				trackCategory = TrackCategory.OrderEdit;
				break;
			default:
				// After the debug failure a List category is still returned, so callers never get
				// null.
				IfxAssert.debugFail("Invalid list type: " + listType);
				trackCategory = TrackCategory.List;
				break;
		}
		return trackCategory;
	}
	
	public static TrackCategory getTrackCategory(int listType)
	{
		TrackCategory trackCategory;
		switch (listType) {
			case 256:
				trackCategory = TrackCategory.List;
				break;
			case 8:
				trackCategory = TrackCategory.Favorites;
				break;
			case 2:
				trackCategory = TrackCategory.Basket;
				break;
			case 16:
				trackCategory = TrackCategory.Order;
				break;
			default:
				IfxAssert.debugFail("Invalid list type: " + listType);
				trackCategory = TrackCategory.List;
				break;
		}
		return trackCategory;
	}
	
	public static TrackContext getTrackContext(int listType)
	{
		TrackContext trackContext;
		switch (listType) {
			case 256:
				trackContext = TrackContext.List;
				break;
			case 8:
				trackContext = TrackContext.Favorites;
				break;
			case 2:
				trackContext = TrackContext.Basket;
				break;
			case 16:
				trackContext = TrackContext.Order;
				break;
			default:
				IfxAssert.debugFail("Invalid list type: " + listType);
				trackContext = TrackContext.List;
				break;
		}
		return trackContext;
	}
}
