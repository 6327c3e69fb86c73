/*
 * Lists analytics context values as Serializable constants, exposed to Java as static fields
 * through @JvmField. Each serverName is the constant's name in upper snake case.
 */
package com.pelmeria.android.service.analytics

import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct
import java.io.Serializable

/**
 * Like the other tracking classes, this one defines no equals, so constants compare by reference.
 */
@EnumProduct(productId = TrackContext::class)
open class TrackContext(override val serverName: String) : Enum, Serializable {


  companion object{
      @JvmField val Account = TrackContext("ACCOUNT")
      @JvmField val ArticleConfigurator = TrackContext("ARTICLE_CONFIGURATOR")
      @JvmField val Assortment = TrackContext("ASSORTMENT")
      @JvmField val AttributeSearchResults = TrackContext("ATTRIBUTE_SEARCH_RESULTS")
      @JvmField val Basket = TrackContext("BASKET")
      @JvmField val Checkout = TrackContext("CHECKOUT")
      @JvmField val Favorites = TrackContext("FAVORITES")
      @JvmField val List = TrackContext("LIST")
      @JvmField val News = TrackContext("NEWS")
      @JvmField val Order = TrackContext("ORDER")
      @JvmField val Search = TrackContext("SEARCH")
      @JvmField val SoftwareScanner = TrackContext("SOFTWARE_SCANNER")
      @JvmField val TextSearchResults = TrackContext("TEXT_SEARCH_RESULTS")
      /**
       * The entries from here on break the alphabetical order of those above.
       */
      @JvmField val ArticleDetail = TrackContext("ARTICLE_DETAIL")
      @JvmField val BarcodeSearchResults = TrackContext("BARCODE_SEARCH_RESULTS")
      @JvmField val ManualSearchResults = TrackContext("MANUAL_SEARCH_RESULTS")
      @JvmField val ExternalApp = TrackContext("EXTERNAL_APP")
  }
}
