package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.resources.address.Address;

/**
 * Provides an address validation service.
 */
public interface AddressService extends Cancelable
{
	/**
	 * Validate address.
	 *
	 * @param address the address
	 * @return the address
	 * @throws AddressInvalidException the address invalid exception
	 */
	Address validateAddress(Address address) throws AddressInvalidException;
}
