/*
 * Holds the single serialized integer quantity of one stock entry, read through a getter and
 * printed as {q=N}.
 */
package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class StockEntry
{

	@SerializableField(position = 0, type = 6)
	private int _quantity;
	
    @Override
    public String toString() 
    {
        return "{q=" + _quantity + '}';
    }
    
	public int getQuantity() {
		return _quantity;
	}

}
