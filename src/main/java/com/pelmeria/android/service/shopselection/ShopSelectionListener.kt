package com.pelmeria.android.service.shopselection

/** Told when the user switched to another shop. */
interface ShopSelectionListener {
    fun onSelectedShopChanged(shopName: String)
}
