/*
 * Formats an address as three text lines: names, street lines, then zip and town, dropping blank
 * parts.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = AddressFormatter.class)
public class DefaultAddressFormatter implements AddressFormatter {
    @Override
    public CharSequence format(final Address address) {
        return
                format(address.getName1(), " ") + format(address.getName2(), " ") + "\n" +
                        format(address.getStreet1(), " ") + format(address.getStreet2(), " ") + "\n" +
                        format(address.getZip(), " ") + format(address.getTown(), null);
    }

    /**
     * Null or whitespace-only text becomes empty; other text is kept untrimmed with the delimiter
     * appended. Example: name1 "A", name2 null, zip "123", town "X" give "A \n…\n123 X", with a
     * trailing space before each newline.
     */
    protected String format(final String name, final String delimiter) {
        String result;
        if (name == null || name.trim().length() <= 0) {
            result = "";
        } else {
            if (delimiter != null) {
                result = name + delimiter;
            } else {
                result = name;
            }
        }
        return result;
    }
}
