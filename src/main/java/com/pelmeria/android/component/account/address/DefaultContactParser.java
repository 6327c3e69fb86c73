/*
 * Fills an Address from a contact picked in the Android contacts provider. The contact id is read
 * from the picked URI. Separate Data queries, filtered by that id and one mimetype each, then
 * fetch the postal address, the structured name, the organization, the phone number and the email,
 * using only the first row of each. A street ending in a house number is split into street1 and
 * street2. Each cursor is closed after reading, and columns that cannot be read yield null.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Product(
        path = "commerce",
        productId = ContactParser.class)
public class DefaultContactParser implements ContactParser {
    /**
     * Copied from App.LOG_DEBUG when the class loads; it gates all debug logging here.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * The address part runs first, then parsePerson fills the names and contact details.
     */
    @Override
    public void parseContact(Uri uri, Address address, ContentResolver contentResolver) {
        String id = parseContactId(uri, contentResolver);
        parseAddress(id, address, contentResolver);
        parsePerson(id, address, contentResolver);
    }

    /**
     * Only the first postal row is read. Street, zip and town are set even when null, replacing
     * earlier values; the formatted address is only logged.
     */
    protected void parseAddress(String contactId, Address address, ContentResolver contentResolver) {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                ContactsContract.CommonDataKinds.StructuredPostal.CITY
        };

        String whereClause = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";
        String[] whereArgs = new String[]{contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
        String postAddress = null;
        String streetAddress = null;
        String zipCode = null;
        String city = null;

        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, whereClause, whereArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                postAddress = getString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
                streetAddress = getString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.STREET);
                zipCode = getString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE);
                city = getString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.CITY);
            }
            cursor.close();
        }

        if (LOG_DEBUG) {
            Log.d("IFXShop", "Got address from contact picker: " + postAddress);
            Log.d("IFXShop", "address fields:");
            Log.d("IFXShop", "   street: " + streetAddress);
            Log.d("IFXShop", "   postcode: " + zipCode);
            Log.d("IFXShop", "   city: " + city);
        }
        address.setStreet1(streetAddress);
        address.setZip(zipCode);
        address.setTown(city);

        // May then replace street1 with the street name and put the house number into street2.
        splitStreetFromNumber(streetAddress, address);
    }

    /**
     * With a company, name1 becomes the company and name2 the person's name; without one, name1 is
     * the person's name and name2 is cleared. The prefix is only logged.
     */
    protected void parsePerson(String contactId, Address address, ContentResolver contentResolver) {
        String prefix = null;
        String firstName = null;
        String lastName = null;
        String company = null;
        String phone = null;
        String email = null;

        Cursor nameCursor = getCursor(contactId, contentResolver, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                new String[]{
                        ContactsContract.CommonDataKinds.StructuredName.PREFIX,
                        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                });

        if (nameCursor != null) {
            if (nameCursor.moveToFirst()) {
                prefix = getString(nameCursor, ContactsContract.CommonDataKinds.StructuredName.PREFIX);
                firstName = getString(nameCursor, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
                lastName = getString(nameCursor, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
            }
            nameCursor.close();
        }

        Cursor companyCursor = getCursor(contactId, contentResolver, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                new String[]{ContactsContract.CommonDataKinds.Organization.COMPANY});

        if (companyCursor != null) {
            if (companyCursor.moveToFirst()) {
                company = getString(companyCursor, ContactsContract.CommonDataKinds.Organization.COMPANY);
            }
            companyCursor.close();
        }

        Cursor phoneCursor = getCursor(contactId, contentResolver, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});

        if (phoneCursor != null) {
            if (phoneCursor.moveToFirst()) {
                phone = getString(phoneCursor, ContactsContract.CommonDataKinds.Phone.NUMBER);
            }
            phoneCursor.close();
        }


        Cursor emailCursor = getCursor(contactId, contentResolver, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS});

        if (emailCursor != null) {
            if (emailCursor.moveToFirst()) {
                email = getString(emailCursor, ContactsContract.CommonDataKinds.Email.ADDRESS);
            }
            emailCursor.close();
        }

        if (LOG_DEBUG) {
            Log.d("IFXShop", "Got person from contact picker:");
            Log.d("IFXShop", "   prefix: " + prefix);
            Log.d("IFXShop", "   firstName: " + firstName);
            Log.d("IFXShop", "   lastName: " + lastName);
            Log.d("IFXShop", "   companyName: " + company);
            Log.d("IFXShop", "   phoneNumber: " + phone);
            Log.d("IFXShop", "   mailAddress: " + email);
        }

        // Given and family name are joined with a single space by StringUtil.joinNonEmpty.
        String name = StringUtil.joinNonEmpty(" ", firstName, lastName);
        if (company != null && company.length() > 0) {
            address.setName1(company);
            address.setName2(name);
        } else {
            address.setName1(name);
            address.setName2(null);
        }
        address.setContactPhone(phone);
        address.setContactEmail(email);
    }

    /**
     * Reads the _ID of the first row at the picked URI; the result stays the empty string when the
     * query gives no cursor or no rows.
     */
    protected String parseContactId(Uri uri, ContentResolver contentResolver) {
        Cursor idCursor = contentResolver.query(
                uri,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        String contactId = "";
        if (idCursor != null) {
            if (idCursor.moveToFirst()) {
                contactId = getString(idCursor, ContactsContract.Contacts._ID);
            }
            idCursor.close();
        }
        return contactId;
    }

    /**
     * Selects the Data rows of one contact and one mimetype; both values go in as bound arguments,
     * not into the SQL text.
     */
    private Cursor getCursor(String contactId, ContentResolver contentResolver, String detailColumnMimeType, String[] projection1) {

        Cursor cursor1;
        String whereClause = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";
        String[] whereArgs = new String[]{contactId, detailColumnMimeType};
        cursor1 = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection1, whereClause, whereArgs, null);
        return cursor1;

    }

    /**
     * A column missing from the cursor makes getColumnIndexOrThrow throw; the error is logged and
     * null is returned, so callers treat it like an absent value.
     */
    private String getString(Cursor cursor, String column) {
        String value = null;
        try {
            int i = cursor.getColumnIndexOrThrow(column);
            value = cursor.getString(i);
        } catch (RuntimeException e) {
            Log.w("IFXShop", "Cannot get column '" + column + "': " + e.getMessage(), e);
        }
        return value;
    }

    /**
     * Example: "Hauptstraße 12a" splits into "Hauptstraße" and "12a". The greedy first group keeps
     * earlier numbers, so "Route 66 Road 5" gives "Route 66 Road" and "5". Text without a trailing
     * number, such as "12 Main St", is left as it is, and street2 is then not touched.
     */
    private void splitStreetFromNumber(String streetAddress, Address address) {
        if (streetAddress != null) {
            Pattern pattern = Pattern.compile("^(.+)(\\s+)(\\d+[a-zA-Z]*)$");
            Matcher matcher = pattern.matcher(streetAddress);
            if (matcher.find()) {
                String streetName = matcher.group(1);
                String streetNumber = matcher.group(3);
                if (LOG_DEBUG) {
                    Log.d("IFXShop", "   street split: " + streetAddress);
                    Log.d("IFXShop", "       streetName: " + streetName);
                    Log.d("IFXShop", "       streetNumber: " + streetNumber);
                }
                address.setStreet1(streetName);
                address.setStreet2(streetNumber);
            }
        }
    }

}
