/*
 * Without a camera, checks that the search choice list has no scanner row and that its search row
 * opens the search field.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** C1: the search tab's choice screen. */
public class SearchChoiceTest extends SearchTestBase {

    @Test
    public void withoutACameraTheChoiceOffersTextSearchAloneWhichOpensTheSearchScreen() throws Exception {
        openSearchTab();
        assertNull(rowOrNull(text(R.string.search_choice_barcode_scanner)));

        tapRow(text(R.string.search));
        assertNotNull(host.await("search_src_text", SECONDS));
    }
}
