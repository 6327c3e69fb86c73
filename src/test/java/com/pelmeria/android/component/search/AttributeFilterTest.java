/*
 * Checks the search header's attribute filters in two ways. Through the UI, it searches, picks
 * values in the filter menu and removes the chosen filter. Directly on AttributeMetaMap, it loads
 * two sets of metas one after the other. The meta helper builds EnumAttributeMeta objects by
 * setting their private fields through reflection.
 */
package com.pelmeria.android.component.search;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** C3: attribute filters of the phone's search header. */
public class AttributeFilterTest extends SearchTestBase {

    @Test
    public void valueAndNumericFiltersNarrowTheResultsAndRemovingOneWidensThemAgain() throws Exception {
        openSearchTab();
        tapRow(text(R.string.search));
        host.type("search_src_text", "Akku");
        host.await("Akku 18 V / 2,0 Ah", SECONDS);

        // Filter opens the attribute list; Marke, then Tekko picks one brand value, and Done
        // applies it.
        tapMenu(text(R.string.filter));
        tapRow("Marke");
        tapRow("Tekko");
        tapMenu(text(R.string.Done));
        host.await("Akku-Schlagbohrschrauber TS 18", SECONDS);
        assertNull(host.findOrNull("Akku 18 V / 2,0 Ah"));
        // The chosen value is shown in the header, and its remove control drops it again.
        assertNotNull(host.findOrNull("Tekko"));

        // Removing the only filter brings back the unfiltered result, with the battery pack listed
        // again.
        host.tap("remove");
        host.await("Akku 18 V / 2,0 Ah", SECONDS);
        assertNull(host.findOrNull("Tekko"));

        // A numeric attribute with few values is offered as a list of them.
        tapMenu(text(R.string.filter));
        tapRow("Gewicht");
        tapRow("1,450 g");
        // The ticked value stays one row, with the results that carry it.
        View row = rowOrNull("1,450 g");
        assertTrue(((RadioButton) row.findViewById(R.id.radiobutton)).isChecked());
        assertEquals("2", ((TextView) row.findViewById(R.id.count)).getText().toString());
        tapMenu(text(R.string.Done));
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
        assertNotNull(host.findOrNull("Akku-Bohrschrauber BS 18, blau"));
        assertNull(host.findOrNull("Akku 18 V / 2,0 Ah"));
        assertNull(host.findOrNull("Akku-Schlagbohrschrauber TS 18"));
    }

    @Test
    public void aFullReloadOfTheAttributeMetasDropsTheOnesThatAreGone() {
        AttributeMetaMap metas = new AttributeMetaMap(1);
        AttributeMeta brand = meta(1, "Marke");
        metas.setAttributesMeta(Map.of(new JNIIdent("Marke"), brand, new JNIIdent("Gewicht"), meta(2, "Gewicht")));
        // The second load is full and holds only Marke, so Gewicht must vanish rather than remain
        // from the first load.
        metas.setAttributesMeta(Map.of(new JNIIdent("Marke"), brand));
        assertNull(metas.getAttributeMeta("Gewicht"));
        // getAll is copied into a list so the comparison is by contents in order.
        assertEquals(List.of(brand), new ArrayList<>(metas.getAll()));
    }

    private static AttributeMeta meta(int id, String name) {
        AttributeMeta meta = new EnumAttributeMeta();
        // Sets private fields by name, so renaming those fields breaks this helper.
        ReflectionHelpers.setField(meta, "_attributeId", id);
        ReflectionHelpers.setField(meta, "_name", name);
        return meta;
    }
}
