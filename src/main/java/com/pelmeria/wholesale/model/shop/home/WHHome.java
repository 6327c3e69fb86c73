/*
 * Reads the top news group, top image and promotion news group identifiers from the wholesale home
 * resource returned by the inherited getInstance(), keeping no state of its own.
 */
package com.pelmeria.wholesale.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.home.Home;

public class WHHome extends Home<com.pelmeria.wholesale.resources.WHHome> {

    public Ident getTopNewsGroupId(){return getInstance().getTopNewsGroupId(); }
    public Ident getTopImageId(){return getInstance().getTopImageId(); }
    public Ident getPromotionNewsGroupId(){return getInstance().getPromotionNewsGroupId(); }

}
