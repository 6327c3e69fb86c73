package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * <code>ScalePrice</code> represents a price dependent of the amount of
 * articles. Thus there is a list of {@link ScalePriceEntry}s.
 */
public class ScalePrice extends Price {

    /** The price list entries */
    @SerializableField(type = 23, position = 0)
    private ScalePriceEntry[] _scalePrices;

    @Override
    public int hashCode() {
        // Price does not override hashCode, so this base value comes from Object.
        int coreHashCode = super.hashCode();
        return HashCodeUtil.hash(coreHashCode, _scalePrices);
    }

    @Override
    public String toString() {
        StringBuilder builtString = new StringBuilder();
        builtString.append("ScalePriceList: ");
        builtString.append(super.toString());
        builtString.append("[");
        // Requires _scalePrices to be non-null. Two entries print as "[a,b,]", and an empty array
        // prints "[]".
        for (ScalePriceEntry scalePrice : _scalePrices) {
            builtString.append(scalePrice);
            builtString.append(",");
        }
        builtString.append("]");

        return builtString.toString();
    }

    /**
     * @return entry with prices specific to the amount of articles
     */
    public ScalePriceEntry[] getScalePrices() {
        // Returns the internal array itself. Changes to its entries change this price.
        return _scalePrices;
    }

    /**
     * @param scalePrices entry with prices specific to the amount of articles
     */
    public void setScalePrices(ScalePriceEntry[] scalePrices) {
        // Keeps the caller's array. Later changes by the caller are visible here.
        _scalePrices = scalePrices;
    }

    @Override
    public int getType() {
        return SCALE_PRICE;
    }
}
