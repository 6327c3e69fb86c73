package com.pelmeria.android.component.search;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** C2: free-text search over articles and departments; a tap opens the article or the department. */
public class TextSearchTest extends SearchTestBase {

    @Test
    public void typedTextShowsMatchingDepartmentsAndArticlesAndATapOpensEither() throws Exception {
        openSearchTab();
        tapRow(text(R.string.search));
        host.type("search_src_text", "Bohr");
        host.await("Bohrmaschinen und Bohrschrauber", SECONDS);
        host.await("Akku-Bohrschrauber BS 18, blau", SECONDS);
        assertNull(host.findOrNull("Spanplattenschraube 4 x 30, TX 20"));

        tapRow("Akku-Bohrschrauber BS 18, blau");
        host.await("Pelmeria Werkzeugbau GmbH / 100-1001", SECONDS);
        assertNull(host.findOrNull("search_src_text"));

        host.back();
        host.pump();
        tapRow("Bohrmaschinen und Bohrschrauber");
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
        assertNull(host.findOrNull("search_src_text"));
    }
}
