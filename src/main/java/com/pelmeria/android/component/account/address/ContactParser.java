/*
 * Contract for reading the contact at a URI, through a content resolver, into an address object.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.net.Uri;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ContactParser {

    void parseContact(Uri uri, Address address, ContentResolver cr);
}
