/*
 * Holds the styles for each part of the availability cell, created once when the component factory
 * assembles it. The getters return the same instances on every call. A caller that changes one of
 * them, as the cell controller does with the entry indicator colour, therefore changes what every
 * later applyStyle call uses. Until assemble has run, every getter returns null.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Style of the availability cell: a left column (header, description, entry) and a disclosure
 * image on the right.
 */
@Product(path = "commerce", productId = ArticleAvailabilityStyle.class)
public class ArticleAvailabilityStyle implements ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private LinearLayoutStyle _leftColumnStyle;
    private SimpleKeyValueStyle _headerStyle;
    private TextStyle _descriptionStyle;
    private AvailabilityEntryStyle _availabilityEntryStyle;
    private ImageStyle _centerWidgetStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The container and the left column are separate LinearLayoutStyle instances. Only the
        // left column is changed below, so the container keeps its defaults.
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _leftColumnStyle = factory.create(LinearLayoutStyle.class);
        // The left column stacks header, description and entry vertically. Weight 1 makes it take
        // the free width beside the image.
        _leftColumnStyle.setOrientation(LinearLayout.VERTICAL);
        _leftColumnStyle.setWeight(1);
        _headerStyle = factory.create(SimpleKeyValueStyle.class);
        _descriptionStyle = factory.create(TextStyle.class);
        // Uses the same style type as the per-warehouse rows, so the cell's stock line is styled
        // like those rows.
        _availabilityEntryStyle = factory.create(AvailabilityEntryStyle.class);
        _centerWidgetStyle = factory.create(ImageStyle.class);
    }

    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    public LinearLayoutStyle getLeftColumnStyle() {
        return _leftColumnStyle;
    }

    public SimpleKeyValueStyle getHeaderStyle() {
        return _headerStyle;
    }

    public TextStyle getDescriptionStyle() {
        return _descriptionStyle;
    }

    public AvailabilityEntryStyle getAvailabilityEntryStyle() {
        return _availabilityEntryStyle;
    }

    public ImageStyle getCenterWidgetStyle() {
        return _centerWidgetStyle;
    }
}
