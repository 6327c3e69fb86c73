package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Exception that is thrown by the AddressService when validating an address
 * failed.
 */
@NamedResource
public class AddressInvalidException extends RPCBusinessException
{
	/**
	 * Optional field at serialization position 0; it stays null when none is sent, so
	 * getDisplayMessage can return null.
	 */
	@SerializableField(optional = true, position = 0, type = 13)
	private String _displayMessage;

	/**
	 * Gets the display message.
	 *
	 * @return the display message
	 */
	public String getDisplayMessage()
	{
		return _displayMessage;
	}
}
