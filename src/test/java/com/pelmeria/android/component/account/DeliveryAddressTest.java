/*
 * Drives the delivery address screens from the account tab: adding an address that the backend
 * first rejects, searching the list, editing and deleting through a long tap's context menu, and
 * filling the form from a contact. openAddressList waits for a known fixture address as the sign
 * that the list has loaded. tapInOverflow opens the bar's overflow menu, and HostContacts answers
 * the contact queries. The last test counts role observers to check that the list and its view
 * controller let go of the role once closed.
 */
package com.pelmeria.android.component.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;

import com.pelmeria.android.component.account.address.AddressListItem;
import com.pelmeria.android.component.account.address.DefaultDeliveryAddressViewController;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G5: a new delivery address is checked by the backend's address service before it is saved; the list is searched,
 * an address edited and deleted from its context menu, and the form filled from a contact of the host's address book.
 */
public class DeliveryAddressTest extends AccountTestBase {

    /**
     * These are the first two lines of the site address as its list entry shows them; each use
     * appends the street and town lines.
     */
    private static final String SITE = "Müller Haustechnik\nBaustelle Lindenallee\n";

    @Test
    public void theBackendRejectsAnIncompletePostcodeThenTheCorrectedAddressIsSavedToTheList() throws Exception {
        openAccountTab();
        openAddressList();
        tapDescribed(text(R.string.add_new_address));
        host.await(text(R.string.name) + "*", SECONDS);
        host.type(text(R.string.name) + "*", "Müller Haustechnik Lager");
        host.type(text(R.string.street) + "*", "Hafenstraße 3");
        // The four-digit postcode is the one the backend rejects, so the address must not reach
        // the list.
        host.type(text(R.string.zip) + "*", "5096");
        host.type(text(R.string.town) + "*", "Köln");
        host.tap(text(R.string.Save));
        // The wait is on the backend's exact message text, not on a resource string.
        host.await("Die Postleitzahl passt nicht zum Land.", SECONDS);
        host.tap(text(R.string.ok));
        host.pump();
        // A list entry is one text whose lines are joined by newlines.
        assertNull(host.findOrNull("Müller Haustechnik Lager\nHafenstraße 3\n50968 Köln"));

        // host.type finds the field by its current text, here the short postcode, and replaces it.
        host.type("5096", "50968");
        // The backend corrects nothing, so the first tap saves the address.
        host.tap(text(R.string.Save));
        host.await("Müller Haustechnik Lager\nHafenstraße 3\n50968 Köln", SECONDS);
        // The fixture address listed before is still there beside the new one.
        assertNotNull(host.findOrNull("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln"));
    }

    @Test
    public void searchNarrowsTheListThenTheAddressIsEditedAndDeletedFromItsContextMenu() throws Exception {
        openAccountTab();
        openAddressList();
        tapDescribed(text(R.string.search));
        host.pump();
        // search_src_text is the id of the search view's text field; the query must narrow the
        // list so that the other fixture address is gone.
        host.type("search_src_text", "linden");
        host.pump();
        assertNull(host.findOrNull("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln"));

        // The long tap opens the entry's context menu, which holds Edit and delete.
        host.longTap(SITE + "Lindenallee 12\n50968 Köln");
        host.tap(text(R.string.Edit));
        host.await("Lindenallee 12", SECONDS);
        // The street field is found by its current text and gets the new house number.
        host.type("Lindenallee 12", "Lindenallee 14");
        host.tap(text(R.string.Save));
        host.await(SITE + "Lindenallee 14\n50968 Köln", SECONDS);

        host.longTap(SITE + "Lindenallee 14\n50968 Köln");
        host.tap(text(R.string.delete));
        // Deleting needs a confirmation, given with yes.
        host.tap(text(R.string.yes));
        host.pump();
        assertNull(host.findOrNull(SITE + "Lindenallee 14\n50968 Köln"));
    }

    @Test
    public void fromTheAddressBookTheFormIsFilledWithTheContactTheHostPicks() throws Exception {
        openAccountTab();
        // The permission is granted and HostContacts registered under the contacts authority
        // before the list opens, so the address book action can read contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
        openAddressList();
        tapDescribed(text(R.string.add_new_address));
        host.await(text(R.string.name) + "*", SECONDS);
        tapInOverflow(text(R.string.take_from_address_book));
        // The pick request goes to another app, so awaitOutsideIntent catches it, and it must ask
        // for the contacts content type.
        Intent pick = awaitOutsideIntent();
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.getType());
        // The result is delivered to the top activity as if the user had picked contact 7.
        shadowOf(host.top()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        host.await("Rheinbau GmbH", SECONDS);
        // The house number goes to the second street line, which this form does not show.
        assertNotNull(host.findOrNull("Hafenstraße"));
        assertNotNull(host.findOrNull("50968"));
        assertNotNull(host.findOrNull("Köln"));
    }

    /** From the account tab: the user's delivery addresses. */
    @Test
    public void aClosedAddressListNoLongerFollowsTheRole() throws Exception {
        openAccountTab();
        openAddressList();
        // Observers are counted per class: while the list is open, at least one AddressListItem
        // observes the role; after back, neither class has any.
        assertTrue(roleObservers(AddressListItem.class) > 0);
        host.back();
        host.pump();
        assertNotNull(host.findOrNull(text(R.string.delivery_address)));
        assertEquals(0, roleObservers(AddressListItem.class));
        assertEquals(0, roleObservers(DefaultDeliveryAddressViewController.class));
    }

    private void openAddressList() throws Exception {
        host.tap(text(R.string.delivery_address));
        host.await("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln", SECONDS);
    }

    /** Opens the overflow menu of the bar shown and taps one of its items. */
    private void tapInOverflow(String item) throws Exception {
        for (View root : host.roots()) {
            ArrayList<View> found = new ArrayList<>();
            // The overflow button is found by its content description, and every shown match is
            // clicked.
            root.findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : found) if (v.isShown()) v.performClick();
        }
        host.pump();
        host.tap(item);
    }

    /** The host's contacts: contact 7 is a company with a postal address. */
    public static class HostContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // With no selection args, the query echoes the uri's last path segment as its one row,
            // such as 7 for the picked contact uri; otherwise args[0] is the contact id and
            // args[1] the data type.
            if (args == null) cursor.addRow(new Object[] {uri.getLastPathSegment()});
            else if (args[0].equals("7") && args[1].equals(StructuredPostal.CONTENT_ITEM_TYPE)) cursor.addRow(new Object[] {null, "Hafenstraße 3", "50968", "Köln"});
            else if (args[0].equals("7") && args[1].equals(Organization.CONTENT_ITEM_TYPE)) cursor.addRow(new Object[] {"Rheinbau GmbH"});
            // Any other query gets an empty cursor with the requested columns.
            return cursor;
        }

        /**
         * The remaining methods do nothing; the provider only answers queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
