/*
 * Fixed set of analytics action values, held as shared constants of an open, Serializable class
 * rather than a Kotlin enum. Each constant carries only its serverName string, which in every case
 * here is the constant's name in upper snake case. @JvmField makes each constant a static field
 * for Java callers.
 */
package com.pelmeria.android.service.analytics

import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct
import java.io.Serializable

/**
 * TrackAction defines no equals, so an instance rebuilt by Java deserialization is a different
 * object from the constant with the same serverName, and reference comparison between them fails.
 */
@EnumProduct(productId = TrackAction::class)
open class TrackAction(override val serverName: String) : Enum, Serializable {


  /**
   * Each constant is created once when the companion is initialized, so within one process every
   * reference to, for example, TrackAction.Send is the same instance.
   */
  companion object {
    @JvmField val AddFilter = TrackAction("ADD_FILTER")
    @JvmField val ChangeFilter = TrackAction("CHANGE_FILTER")
    @JvmField val Checkout = TrackAction("CHECKOUT")
    @JvmField val CheckoutAbort = TrackAction("CHECKOUT_ABORT")
    @JvmField val Delete = TrackAction("DELETE")
    @JvmField val Empty = TrackAction("EMPTY")
    @JvmField val Error = TrackAction("ERROR")
    @JvmField val ExportToBasket = TrackAction("EXPORT_TO_BASKET")
    @JvmField val ExportToExistingList = TrackAction("EXPORT_TO_EXISTING_LIST")
    @JvmField val ExportToNewList = TrackAction("EXPORT_TO_NEW_LIST")
    @JvmField val Login = TrackAction("LOGIN")
    @JvmField val Logout = TrackAction("LOGOUT")
    @JvmField val OpenArticleImage = TrackAction("OPEN_ARTICLE_IMAGE")
    @JvmField val PageAction = TrackAction("PAGE_ACTION")
    @JvmField val PositionEdit = TrackAction("POSITION_EDIT")
    @JvmField val PositionQuantityEdit = TrackAction("POSITION_QUANTITY_EDIT")
    @JvmField val PositionRemove = TrackAction("POSITION_REMOVE")
    @JvmField val RemoveAllFilters = TrackAction("REMOVE_ALL_FILTERS")
    @JvmField val RemoveFilter = TrackAction("REMOVE_FILTER")
    @JvmField val Rename = TrackAction("RENAME")
    @JvmField val Scan = TrackAction("SCAN")
    @JvmField val SearchText = TrackAction("SEARCH_TEXT")
    @JvmField val Send = TrackAction("SEND")
    @JvmField val Share = TrackAction("SHARE")
    @JvmField val Switch = TrackAction("SWITCH")
    @JvmField val ToggleFavorite = TrackAction("TOGGLE_FAVORITE")
    @JvmField val TogglePriceVisibility = TrackAction("TOGGLE_PRICE_VISIBILITY")
  }
}
