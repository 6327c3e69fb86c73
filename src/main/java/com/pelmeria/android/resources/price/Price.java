/*
 * Base of a polymorphic price family: the annotation lists six subclasses, each of which reports
 * its kind through getType using the integer codes declared here. The base itself holds only a
 * serialized PriceFields reference, exposed through a plain getter and setter, and its toString
 * prints just that reference.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {
    StandardPrice.class,
    RebatePrice.class,
    ScalePrice.class,
    OnRequestPrice.class,
    NoPrice.class,
    FreePrice.class
})
public class Price implements Polymorphic {


    public final static int STANDARD_PRICE = 0;
    public final static int REBATE_PRICE = 1;
    public final static int SCALE_PRICE = 2;
    public final static int ON_REQUEST_PRICE = 3;
    public final static int NO_PRICE = 4;
    public final static int FREE_PRICE = 6;

    @SerializableField(type = 22, position = 0)
    protected PriceFields _priceFields;

    public String toString() {
        return "priceFields="+_priceFields;
    }

    public PriceFields getPriceFields() {
        return _priceFields;
    }

    public void setPriceFields(PriceFields priceFields) {
        _priceFields = priceFields;
    }

    @Override
    public int getType() {
        // -1 matches none of the declared price codes, so a plain Price is never mistaken for one
        // of the listed kinds.
        return -1;
    }

}
