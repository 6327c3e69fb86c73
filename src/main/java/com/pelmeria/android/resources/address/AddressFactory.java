/*
 * Builds an Address whose fields object comes from ResourceFields.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.resource.ResourceFields;

public class AddressFactory
{
   public Address createAddress()
   {
      try {
         Address address = new Address();
         address.setFields(createAddressFields());
         return address;
      } catch (Exception e) {
         throw new IllegalStateException(e.getMessage(), e);
      }
   }

   /**
    * Returns a new instance of {@link AddressFields} created by {@link ResourceFields}.
    */
   public AddressFields createAddressFields()
   {
      return ResourceFields.INSTANCE.create(AddressFields.class);
   }
}
