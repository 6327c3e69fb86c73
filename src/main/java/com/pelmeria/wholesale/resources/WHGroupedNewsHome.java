/*
 * Home resource for a wholesale start page that names three news groups by Ident: top, promotion
 * and industry news. Each id is optional in the serialized form and is read at a fixed position.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.home.Home;

/**
 * A wholesale home page whose news come in three groups: top, promotion and industry news.
 */
public class WHGroupedNewsHome extends Home {

    /**
     * The positions 0 to 2 fix each field's place in the serialized form, so reordering them
     * changes which stored value lands in which field.
     */
    @SerializableField(optional = true, position = 0, type = 22)
    private Ident _topNewsGroupId;

    @SerializableField(optional = true, position = 1, type = 22)
    private Ident _promotionNewsGroupId;

    @SerializableField(optional = true, position = 2, type = 22)
    private Ident _industryNewsGroupId;

    public Ident getTopNewsGroupId() {
        return _topNewsGroupId;
    }

    public Ident getPromotionNewsGroupId() {
        return _promotionNewsGroupId;
    }

    public Ident getIndustryNewsGroupId() {
        return _industryNewsGroupId;
    }

    @Override
    public String toString() {
        // The text is appended to super.toString() with no separator and ends in a newline.
        return super.toString() + "Top news group: " + _topNewsGroupId + ", promotion news group: "
                + _promotionNewsGroupId + ", industry news group: " + _industryNewsGroupId + "\n";
    }
}
