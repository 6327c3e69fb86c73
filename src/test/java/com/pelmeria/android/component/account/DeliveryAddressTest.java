package com.pelmeria.android.component.account;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** G5: a new delivery address is checked by the backend's address service before it is saved. */
public class DeliveryAddressTest extends AccountTestBase {

    @Test
    public void theBackendRejectsAnIncompletePostcodeThenTheCorrectedAddressIsSavedToTheList() throws Exception {
        openAccountTab();
        host.tap(text(R.string.delivery_address));
        host.await("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln", SECONDS);
        tapDescribed(text(R.string.add_new_address));
        host.await(text(R.string.name) + "*", SECONDS);
        host.type(text(R.string.name) + "*", "Müller Haustechnik Lager");
        host.type(text(R.string.street) + "*", "Hafenstraße 3");
        host.type(text(R.string.zip) + "*", "5096");
        host.type(text(R.string.town) + "*", "Köln");
        host.tap(text(R.string.Save));
        host.await("Die Postleitzahl passt nicht zum Land.", SECONDS);
        host.tap(text(R.string.ok));
        host.pump();
        assertNull(host.findOrNull("Müller Haustechnik Lager\nHafenstraße 3\n50968 Köln"));

        host.type("5096", "50968");
        host.tap(text(R.string.Save));
        // The first answer completes the address (country, deliverable); it is shown, and saved with the next tap.
        awaitLoaded();
        host.tap(text(R.string.Save));
        host.await("Müller Haustechnik Lager\nHafenstraße 3\n50968 Köln", SECONDS);
        assertNotNull(host.findOrNull("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln"));
    }
}
