/*
 * Holds one postal address as a plain data object: two flags, name and street lines, zip, town, an
 * optional country code, an optional GeoLocation, optional contact email and phone, and an
 * AddressFields object. Each field carries a SerializableField annotation with a type code and a
 * position from 0 to 12 in declaration order, and the optional ones are marked as such. Every
 * field has one getter and one setter with no checks, and toString prints them all in that same
 * order.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.geolocation.GeoLocation;

public class Address
{
   @SerializableField(position = 0, type = 0)
   private boolean _readOnly;

   @SerializableField(position = 1, type = 0)
   private boolean _deliverable;

   @SerializableField(position = 2, type = 13)
   private String _name1;

   @SerializableField(optional = true, position = 3, type = 13)
   private String _name2;

   @SerializableField(position = 4, type = 13)
   private String _street1;

   @SerializableField(optional = true, position = 5, type = 13)
   private String _street2;

   @SerializableField(position = 6, type = 13)
   private String _zip;

   @SerializableField(position = 7, type = 13)
   private String _town;

   @SerializableField(optional = true, position = 8, type = 13)
   private String _countryCode;

   /**
    * Optional, like the country code and both contact fields; the getter returns null when it was
    * never set.
    */
   @SerializableField(optional = true, position = 9, type = 22)
   private GeoLocation _location;

   @SerializableField(optional = true, position = 10, type = 13)
   private String _contactEmail;

   @SerializableField(optional = true, position = 11, type = 13)
   private String _contactPhone;

   /**
    * Not marked optional, unlike the location and contact fields; AddressFactory.createAddress
    * fills it with a new AddressFields.
    */
   @SerializableField(position = 12, type = 22)
   private AddressFields _fields;

   @Override
   public String toString()
   {
      // String concatenation prints unset references as "null", e.g. an address with no second
      // name line shows _name2=null.
      return "Address [" +
         "_readOnly=" + _readOnly + ',' +
         "_deliverable=" + _deliverable + ',' +
         "_name1=" + _name1 + ',' +
         "_name2=" + _name2 + ',' +
         "_street1=" + _street1 + ',' +
         "_street2=" + _street2 + ',' +
         "_zip=" + _zip + ',' +
         "_town=" + _town + ',' +
         "_countryCode=" + _countryCode + ',' +
         "_location=" + _location + ',' +
         "_contactEmail=" + _contactEmail + ',' +
         "_contactPhone=" + _contactPhone + ',' +
         "_fields=" + _fields + "]";
   }

   public boolean isReadOnly()
   {
      return _readOnly;
   }

   public boolean isDeliverable()
   {
      return _deliverable;
   }

   public String getName1()
   {
      return _name1;
   }

   public String getName2()
   {
      return _name2;
   }

   public String getStreet1()
   {
      return _street1;
   }

   public String getStreet2()
   {
      return _street2;
   }

   public String getZip()
   {
      return _zip;
   }

   public String getTown()
   {
      return _town;
   }

   public String getCountryCode()
   {
      return _countryCode;
   }

   public GeoLocation getLocation()
   {
      return _location;
   }

   public String getContactEmail()
   {
      return _contactEmail;
   }

   public String getContactPhone()
   {
      return _contactPhone;
   }

   public AddressFields getFields()
   {
      return _fields;
   }

   /**
    * Takes a boxed Boolean but stores a primitive, so passing null throws NullPointerException on
    * unboxing, while true or false are stored as given.
    */
   public void setIsReadOnly(Boolean readOnly)
   {
      _readOnly = readOnly;
   }

   /**
    * Same unboxing as setIsReadOnly: a null Boolean throws NullPointerException.
    */
   public void setIsDeliverable(Boolean deliverable)
   {
      _deliverable = deliverable;
   }

   public void setName1(String name1)
   {
      _name1 = name1;
   }

   public void setName2(String name2)
   {
      _name2 = name2;
   }

   public void setStreet1(String street1)
   {
      _street1 = street1;
   }

   public void setStreet2(String street2)
   {
      _street2 = street2;
   }

   public void setZip(String zip)
   {
      _zip = zip;
   }

   public void setTown(String town)
   {
      _town = town;
   }

   public void setCountryCode(String countryCode)
   {
      _countryCode = countryCode;
   }

   public void setLocation(GeoLocation location)
   {
      _location = location;
   }

   public void setContactEmail(String contactEmail)
   {
      _contactEmail = contactEmail;
   }

   public void setContactPhone(String contactPhone)
   {
      _contactPhone = contactPhone;
   }

   public void setFields(AddressFields fields)
   {
      _fields = fields;
   }

}
