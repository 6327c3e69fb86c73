/*
 * Hands out new Address and Contract objects by delegating to one AddressFactory and one
 * ContractFactory held per instance. Each factory is built by its getter on first use and reused
 * afterwards. The create methods go through the getters, not the fields, so a factory always
 * exists before it is asked to create anything.
 */
package com.pelmeria.android.resources;

import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFactory;

/**
 * Create Address or Contract through lazily created factories.
 */
public class ResourceFactory {

    private AddressFactory _addressFactory;
    private ContractFactory _contractFactory;


    /**
     * Create an Address.
     *
     * @return Address
     */
    public Address createAddress() {
        // Uses the getter rather than the field, which is still null before the first call.
        return getAddressFactory().createAddress();
    }

    /**
     * Create a Contract.
     *
     * @return Contract
     */
    public Contract createContract() {
        return getContractFactory().createContract();
    }

    public AddressFactory getAddressFactory() {
        // The factory is created only once per ResourceFactory, and later calls return the same
        // instance.
        if (_addressFactory == null) {
            _addressFactory = new AddressFactory();
        }
        return _addressFactory;
    }

    public ContractFactory getContractFactory() {
        if (_contractFactory == null) {
            _contractFactory = new ContractFactory();
        }
        return _contractFactory;
    }
}
