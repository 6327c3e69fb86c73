/*
 * Holds one currency as filled by the annotated-field serializer, an ISO code, an optional
 * deprecated name and an exchange rate, and exposes them through getters and a debug string.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class Currency 
{

	@SerializableField(position = 0, type = 13)
	private String _iso;
	
	@Deprecated
	@SerializableField(position = 1, type = 13, optional = true)
	private String _name;
	
	@SerializableField(position = 2, type = 12)
	private double _exchangeRate;
	
    @Override
    public String toString() 
    {
        return "Currency: iso=" + _iso + ", name=" + _name + ", exchangeRate=" + _exchangeRate;
    }

	public double getExchangeRate() {
		return _exchangeRate;
	}

	public String getIso() {
		return _iso;
	}
    
}
