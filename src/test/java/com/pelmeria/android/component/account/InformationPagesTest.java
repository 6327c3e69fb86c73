package com.pelmeria.android.component.account;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** G9: an information row opens the shop's page by its id, titled and filled from the backend. */
public class InformationPagesTest extends AccountTestBase {

    @Test
    public void theDeliveryCostsRowOpensTheShopsPage() throws Exception {
        openAccountTab();
        host.tap(text(R.string.delivery_costs));
        host.await("Versandkosten", SECONDS);
        assertTrue(pageShown().contains("Standardlieferung 9,90 EUR"));
    }
}
