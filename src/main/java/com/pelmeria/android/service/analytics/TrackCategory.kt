/*
 * Lists analytics categories as Serializable constants, which Java reaches as static fields
 * through @JvmField. Each serverName is the constant's name in upper snake case, with one
 * exception below. Singular and plural pairs such as List and Lists, or Order and Orders, are
 * separate values with separate serverName strings.
 */
package com.pelmeria.android.service.analytics

import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct
import java.io.Serializable

@EnumProduct(productId = TrackCategory::class)
open class TrackCategory(override val serverName: String) : Enum, Serializable {


  companion object {
    /**
     * Several names here, such as Checkout and Basket, also appear in TrackAction or TrackContext.
     * They are distinct instances of different classes and cannot be used in place of one another.
     */
    @JvmField val Account = TrackCategory("ACCOUNT")
    @JvmField val Address = TrackCategory("ADDRESS")
    @JvmField val ArticleConfigurator = TrackCategory("ARTICLE_CONFIGURATOR")
    @JvmField val ArticleDetail = TrackCategory("ARTICLE_DETAIL")
    @JvmField val ArticleDetailImage = TrackCategory("ARTICLE_DETAIL_IMAGE")
    @JvmField val Availability = TrackCategory("AVAILABILITY")
    @JvmField val BarcodeSearch = TrackCategory("BARCODE_SEARCH")
    @JvmField val Basket = TrackCategory("BASKET")
    @JvmField val Checkout = TrackCategory("CHECKOUT")
    @JvmField val Credentials = TrackCategory("CREDENTIALS")
    @JvmField val DeepLink = TrackCategory("DEEP_LINK")
    @JvmField val DeliveryDetail = TrackCategory("DELIVERY_DETAIL")
    @JvmField val Department = TrackCategory("DEPARTMENT")
    @JvmField val Favorites = TrackCategory("FAVORITES")
    /**
     * The Kotlin name and the value differ here: code refers to FilterSelection, while the
     * serverName carried is FILTER_SEARCH.
     */
    @JvmField val FilterSelection = TrackCategory("FILTER_SEARCH")
    @JvmField val Form = TrackCategory("FORM")
    @JvmField val Information = TrackCategory("INFORMATION")
    @JvmField val Language = TrackCategory("LANGUAGE")
    @JvmField val List = TrackCategory("LIST")
    @JvmField val ListEdit = TrackCategory("LIST_EDIT")
    /**
     * Distinct from List above, with the string LISTS instead of LIST.
     */
    @JvmField val Lists = TrackCategory("LISTS")
    @JvmField val ManualSearch = TrackCategory("MANUAL_SEARCH")
    @JvmField val News = TrackCategory("NEWS")
    @JvmField val Order = TrackCategory("ORDER")
    @JvmField val OrderEdit = TrackCategory("ORDER_EDIT")
    @JvmField val Orders = TrackCategory("ORDERS")
    @JvmField val PendingOrders = TrackCategory("PENDING_ORDERS")
    @JvmField val PriceVisibility = TrackCategory("PRICE_VISIBILITY")
    @JvmField val Search = TrackCategory("SEARCH")
    @JvmField val ShopSelection = TrackCategory("SHOP_SELECTION")
    @JvmField val SoftwareScanner = TrackCategory("SOFTWARE_SCANNER")
    @JvmField val StoreDetail = TrackCategory("STORE_DETAIL")
    @JvmField val StoreLocator = TrackCategory("STORE_LOCATOR")
    @JvmField val Sync = TrackCategory("SYNC")
  }
}
