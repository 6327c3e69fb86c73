package com.pelmeria.android.component.search;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** C3: attribute filters of the phone's search header. */
public class AttributeFilterTest extends SearchTestBase {

    @Test
    public void valueAndNumericFiltersNarrowTheResultsAndRemovingOneWidensThemAgain() throws Exception {
        openSearchTab();
        tapRow(text(R.string.search));
        host.type("search_src_text", "Akku");
        host.await("Akku 18 V / 2,0 Ah", SECONDS);

        tapMenu(text(R.string.filter));
        tapRow("Marke");
        tapRow("Tekko");
        tapMenu(text(R.string.Done));
        host.await("Akku-Schlagbohrschrauber TS 18", SECONDS);
        assertNull(host.findOrNull("Akku 18 V / 2,0 Ah"));
        assertNotNull(host.findOrNull("Tekko"));

        host.tap("remove");
        host.await("Akku 18 V / 2,0 Ah", SECONDS);
        assertNull(host.findOrNull("Tekko"));

        // A numeric attribute with few values is offered as a list of them.
        tapMenu(text(R.string.filter));
        tapRow("Gewicht");
        tapRow("1,450 g");
        tapMenu(text(R.string.Done));
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
        assertNotNull(host.findOrNull("Akku-Bohrschrauber BS 18, blau"));
        assertNull(host.findOrNull("Akku 18 V / 2,0 Ah"));
        assertNull(host.findOrNull("Akku-Schlagbohrschrauber TS 18"));
    }
}
