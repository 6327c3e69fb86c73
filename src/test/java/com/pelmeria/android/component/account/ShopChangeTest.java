package com.pelmeria.android.component.account;

import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** G8: choosing another shop selects its domain and starts the app anew in it; its pages come in its language from then on. */
public class ShopChangeTest extends AccountTestBase {

    @Test
    public void theFrenchSwissShopServesItsPagesInFrench() throws Exception {
        openAccountTab();
        // The shop in use changes nothing; the list opens again with every shop.
        host.tap(text(R.string.shop_selection));
        host.await("Pelmeria Commerce Suisse", SECONDS);
        host.tap(SHOP);
        host.pump();
        host.tap(text(R.string.shop_selection));
        host.await("Pelmeria Commerce Suisse", SECONDS);
        host.tap("Pelmeria Commerce Suisse");
        // The app starts anew in the new shop: its home shows the Swiss news in French, the account the new shop.
        host.await("Ouverture à Zurich-Altstetten", SECONDS);
        assertEquals(21, ShopSelectionService.getCurrentShopId());
        host.tap(text(R.string.account));
        host.await("Pelmeria Commerce Suisse", SECONDS);

        host.tap(text(R.string.delivery_costs));
        host.await("Frais de port", SECONDS);
    }
}
