/*
 * A read-only shop record filled by the annotated-field serializer, holding identifier arrays for
 * currencies and warehouses and a nested fields object, with a multi-line string for debugging.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;

public class Shop 
{

	@SerializableField(position = 0, type = 23)
	private Ident[] _currencyIds;
	
	@SerializableField(position = 1, type = 23)
	private Ident[] _warehouseIds;
	
	@SerializableField(position = 2, type = 22)
	private ShopFields _fields;
	
    @Override
    public String toString() 
    {
        // Arrays.toString yields "null" for an unset array, so this string can be built on a
        // partly filled instance.
        return new StringBuffer().
                append("Shop:\n").
                append("CurrencyIds: ").append(Arrays.toString(_currencyIds)).append("\n").
                append("Warehouses: " + Arrays.toString(_warehouseIds) + "\n").
                append("fields=").append(_fields).
                toString();
    }
    
	public Ident[] getCurrencyIds() {
		return _currencyIds;
	}

	public Ident[] getWarehouseIds() {
		return _warehouseIds;
	}

	public ShopFields getFields() {
		return _fields;
	}
    
}
