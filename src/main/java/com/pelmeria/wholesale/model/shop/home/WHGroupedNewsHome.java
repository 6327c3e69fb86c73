/*
 * Exposes the top, promotion and industry news group identifiers of a grouped-news home by reading
 * each from the resource instance returned by the inherited getInstance(), storing nothing itself.
 */
package com.pelmeria.wholesale.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.home.Home;

public class WHGroupedNewsHome extends Home<com.pelmeria.wholesale.resources.WHGroupedNewsHome> {

    public Ident getTopNewsGroupId(){return getInstance().getTopNewsGroupId(); }
    public Ident getPromotionNewsGroupId(){return getInstance().getPromotionNewsGroupId(); }
    public Ident getIndustryNewsGroupId(){return getInstance().getIndustryNewsGroupId(); }

}
