/*
 * Text filter over addresses that matches against their names, streets, town and zip joined by
 * single spaces.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressFilter extends TextFilter<Address> {

    public AddressFilter(String text) {
        super(text);
    }

    @Override
    protected String extractText(Address address) {
        // Sized for exactly the six fields added below, in this order.
        final List<String> texts = new ArrayList<>(6);
        texts.add(address.getName1());
        texts.add(address.getName2());
        texts.add(address.getStreet1());
        texts.add(address.getStreet2());
        texts.add(address.getTown());
        texts.add(address.getZip());

        return StringUtil.joinNonEmpty(texts, " ");
    }
}
