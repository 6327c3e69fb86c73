/*
 * Declares a list screen whose analytics TrackContext can be read and replaced.
 */
package com.pelmeria.android.component.order.controller

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.service.analytics.TrackContext

interface OrderListController : ViewController {
	var trackContext: TrackContext
}
