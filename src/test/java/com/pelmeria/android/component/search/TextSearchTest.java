/*
 * Runs free-text searches on the search screen and checks that both departments and articles match
 * and that a tap opens either one. A second test calls TextSearch directly with given article ids
 * and reads the ids of group 2 of the first result.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.ifxshop.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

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
        // The screw does not contain the search text, so it must not be listed.
        assertNull(host.findOrNull("Spanplattenschraube 4 x 30, TX 20"));

        tapRow("Akku-Bohrschrauber BS 18, blau");
        host.await("Pelmeria Werkzeugbau GmbH / 100-1001", SECONDS);
        // The search field is gone, which shows the article opened as its own screen.
        assertNull(host.findOrNull("search_src_text"));

        // Back returns to the search results, where the department row is tapped next.
        host.back();
        host.pump();
        tapRow("Bohrmaschinen und Bohrschrauber");
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
        assertNull(host.findOrNull("search_src_text"));
    }

    @Test
    public void theArticleIdsGivenBindTheArticlesFoundAfterTheDepartments() throws Exception {
        openSearchTab();
        TextSearch search = new TextSearch(host.top());
        search.setArticleIds(List.of(new JNIIdent("A-1001")));
        List<SearchResult> results = new ArrayList<>();
        search.search("Bohr", results::add);
        // Pumps until the callback has added a result or SECONDS seconds of wall time have passed;
        // results.get(0) then throws if none came.
        for (long end = System.nanoTime() + SECONDS * 1_000_000_000L; results.isEmpty() && System.nanoTime() < end; ) {
            host.pump();
        }
        // 2: the articles' group of the result, after the departments' (5).
        assertEquals(List.of(new JNIIdent("A-1001")), results.get(0).getIds(2));
    }
}
