package com.pelmeria.android.model.user

// Bit flags: 0x1 = gross prices, 0x2 = net prices
enum class PriceVisibilityValue constructor(internal val value:Int){
    NoPrices(0x0),
    GrossPrices(0x1),
    NetPrices(0x2),
    GrossAndNetPrices(0x3);

    /**
     * These flags are derived from the bits, so GrossAndNetPrices reports both kinds as visible.
     */
    val netPricesVisible:Boolean=(value and 0x2)!=0;
    val grossPricesVisible=(value and 0x1)!=0;
}
