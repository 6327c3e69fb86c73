/*
 * Wraps the serialized array of shop configurations, with a setter to replace it and a string
 * listing each entry.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ShopConfigurationList
{

	@SerializableField(position = 0, type = 23)
	private ShopConfiguration[] _shopConfigurations;
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Shop configurations:\n");
		for(int i = 0; i < _shopConfigurations.length; i++) 
		{
			// Each entry is printed through its own toString and followed by a newline, so a
			// non-empty list ends with one.
			sb.append(_shopConfigurations[i]);
			sb.append("\n");
		}
		
		return sb.toString();
	}

	public ShopConfiguration[] getShopConfigurations() {
		return _shopConfigurations;
	}

	public void setShopConfigurations(ShopConfiguration[] shopConfigurations) {
		_shopConfigurations = shopConfigurations;
	}
	
}
