package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Stock information about one warehouse or shop; defines quantities of products and services.
 * <p>
 * An instance in which the entries map is not defined will return the defaultQuantity for every
 * object; the defaultQuantity determines both if a product is available or not (<code>0</code> =
 * not available) for every object, and how many pieces are available (<code>-1</code> =
 * unlimited). If the entries map is defined and there is an entry for the object, the entry's
 * quantity has to be higher than <code>0</code> for it to be available; the value represents the
 * current number of pieces available (<code>-1</code> = unlimited). If there is no entry for an
 * object in the map then the value of the defaultQuantity field is returned.
 * 
 */
public class Stock
{

	/**
	 * A constant representing an unlimited quantity available.
     * <p>
     * We also specify <code>-1</code> as unlimited value, but it's represented outside as a high
     * number.
	 */
	public static final int UNLIMITED = Integer.MAX_VALUE;
    /**
     * The value used in the data for unlimited stock; getQuantity turns it into UNLIMITED, so
     * callers never see -1.
     */
    private static final int UNLIMITED_INTERNAL = -1;

    /**
     * The default number of pieces available for an object, if no corresponding entry was found.
     *
     */
    // If no quantity map was defined, or the object wasn't found we return this quantity.
	@SerializableField(position = 0, type = 10)
	private long _defaultQuantity;
	
    /**
     * Entries associated with individual objects.
     *
     */
	// If the entry list is available then we give priority to it.
	// However, if the object wasn't found then we return _defaultQuantity.
	@SerializableField(position = 1, type = 29)
    private Map<Ident, StockEntry> _entries;

    @SerializableField(position = 2, type = 22)
    private StockFields _stockFields;

    /**
     * Cache from object id to quantity, built from _entries on first use.
     */
    private HashMap<Ident, Integer> _quantityMap;

    @Override
    public String toString() {
        return "Stock: {" +
        		"defaultQuantity=" + _defaultQuantity +
        		", entries="  + _entries +
                ", stockFields=" + _stockFields.toString() + "}";
    }


    //--------------------------------------------------------------------------------------------------------
    /**
     * Returns the number of pieces available of the object.
     * <p>
     * An unlimited stock is returned as {@link #UNLIMITED}.
     *
     */
    public int getQuantity(Ident objectId)
    {
        // An entry quantity is used if present, otherwise the default; -1 from either source
        // becomes UNLIMITED. Example: a default of -1 yields Integer.MAX_VALUE, and an entry of 0
        // yields 0 even when the default is 5.
        Integer qInt = null;
        if (getQuantityMap() != null)
        {
            qInt = _quantityMap.get(objectId);
        }

        //There's no entry for this object, just return the default quantity
        if (qInt == null)
        {
            // The long default is narrowed to int before the -1 check.
            qInt = (int)_defaultQuantity;
        }


        if (qInt == UNLIMITED_INTERNAL)
        {
            qInt = UNLIMITED;
        }

        return qInt;
    }

    //--------------------------------------------------------------------------------------------------------
    public HashMap<Ident, Integer> getQuantityMap() {
        // Built only on the first call, so later changes to _entries are not reflected. It returns
        // an empty map, never null, when there are no entries.
        if (_quantityMap == null)
        {
            _quantityMap = new HashMap<Ident, Integer>();

            //No entries - just the default quantity
            if (_entries != null)
            {
                for (Ident ident : _entries.keySet())
                {
                    StockEntry stockEntry = _entries.get(ident);
                    _quantityMap.put(ident, stockEntry.getQuantity());
                }
            }
        }
        return _quantityMap;
    }

    //--------------------------------------------------------------------------------------------------------
    public StockFields getStockFields() {
        return _stockFields;
    }


}
