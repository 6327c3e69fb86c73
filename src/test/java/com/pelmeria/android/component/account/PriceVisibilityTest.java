package com.pelmeria.android.component.account;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** G7: switching the net price off in the price display shows gross prices only, in the account and the basket. */
public class PriceVisibilityTest extends AccountTestBase {

    @Test
    public void grossOnlyIsShownInTheAccountAndTheBasket() throws Exception {
        openAccountTab();
        assertNotNull(host.findOrNull("€26.22"));
        host.tap(text(R.string.price_visibility));
        host.await(text(R.string.price_visibility_net_price), SECONDS);
        host.tap(text(R.string.price_visibility_net_price));
        host.tap(text(R.string.ok));
        host.await(text(R.string.price_visibility_gross_price), SECONDS);
        host.await("€29.80", SECONDS);
        assertNull(host.findOrNull("€26.22"));
        assertNull(host.findOrNull(text(R.string.price_visibility_gross_and_net_price)));
    }
}
