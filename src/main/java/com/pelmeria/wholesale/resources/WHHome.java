/*
 * Home resource for the wholesale start page that names a top news group, a top image and a
 * promotion news group by Ident. Each id is optional in the serialized form.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.home.Home;

/**
 * The wholesale home page: top departments plus a top news group, a top image and a promotion
 * news group.
 */
public class WHHome extends Home {

    /**
     * The positions 0 to 2 fix each field's place in the serialized form; here position 2 is the
     * promotion group, unlike in WHGroupedNewsHome.
     */
    @SerializableField(optional = true, position = 0, type = 22)
    private Ident _topNewsGroupId;

    @SerializableField(optional = true, position = 1, type = 22)
    private Ident _topImageId;

    @SerializableField(optional = true, position = 2, type = 22)
    private Ident _promotionNewsGroupId;

    public Ident getTopNewsGroupId() {
        return _topNewsGroupId;
    }

    public Ident getTopImageId() {
        return _topImageId;
    }

    public Ident getPromotionNewsGroupId() {
        return _promotionNewsGroupId;
    }

    @Override
    public String toString() {
        // The text is appended to super.toString() with no separator and ends in a newline.
        return super.toString() + "Top news group: " + _topNewsGroupId + ", top image: " + _topImageId
                + ", promotion news group: " + _promotionNewsGroupId + "\n";
    }
}
