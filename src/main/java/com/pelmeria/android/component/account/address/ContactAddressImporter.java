/*
 * The flow starts at openContactPicker, which asks for the contact read permission when it is
 * missing and opens the picker only once it is granted. The picker is started through the activity
 * with this object as the result listener, and onActivityResult filters on the picker's request
 * code. The address given to the constructor is passed, with the contact URI and the content
 * resolver, to a ContactParser created for the activity. That same address object is then passed
 * to the listener.
 */
package com.pelmeria.android.component.account.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Responsible for workflow of importing an address from contacts.
 *
 * - defines a listener interface that is notified when an address has been imported
 * - adopts [ActivityResultListener] so that the contact picker result
 * can be forwarded to this class that handles it.
 *
 * IMPORTANT: activity must support [ActivityStarter] interface so that
 * this class can open the contact picker.
 *
 */
public class ContactAddressImporter implements ActivityResultListener {

    // ================================ nested types ==========================

    public interface ContactAddressImportListener {
        void onContactAddressImported(Address address);
    }

    // ==================================== VARIABLES ======================================

    protected final static boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Request code used when launching the picker and checked again in onActivityResult; the
     * permission request uses a code of its own.
     */
    protected final static int PICK_CONTACT_REQUEST = 1;

    private ActivityBase _activity;
    private ContactAddressImportListener _contactAddressImportListener;
    /**
     * The one address object that every import works on; repeated imports reuse it rather than
     * creating a new one.
     */
    private Address _address;

    // ================================ constructor ===========================================

    public ContactAddressImporter(ActivityBase activity,
                                  Address address,
                                  ContactAddressImportListener contactAddressImportListener) {
        _activity = activity;
        _address = address;
        _contactAddressImportListener = contactAddressImportListener;
    }

    // ============================ Implementation of ActivityResultListener ===========================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests and results with no intent are ignored, and no listener is
        // called.
        if (requestCode != PICK_CONTACT_REQUEST || data == null) {
            return;
        }

        Uri contactData = data.getData();
        if (contactData != null) {
            ContentResolver cr = getActivity().getContentResolver();
            Address address = getAddress();
            // A new parser comes from the factory for each result, and it receives the held
            // address object itself.
            Factory.instance.create(ContactParser.class, _activity).parseContact(contactData, address, cr);
            ContactAddressImportListener listener = getContactAddressImportListener();
            // The listener may be null; in that case the parse still happens but nobody is told.
            if (listener != null) {
                listener.onContactAddressImported(address);
            }
        }
    }

    // ================================= simple methods ==========================================

    public void doOpenContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        ActivityBase activity = getActivity();
        // If the activity is not an ActivityStarter, the picker is silently not opened.
        if (activity instanceof ActivityStarter) {
            ActivityStarter act = (ActivityStarter)activity;
            act.startActivityForResult(intent, PICK_CONTACT_REQUEST, this);
        }
    }

    public ActivityBase getActivity() {
        return _activity;
    }

    public Address getAddress() {
        return _address;
    }

    public ContactAddressImportListener getContactAddressImportListener() {
        return _contactAddressImportListener;
    }

    public void openContactPicker() {
        ActivityBase activity = getActivity();
        // When the permission is already granted, the picker opens at once; otherwise it opens
        // from the permission callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 102, new PermissionRequestListener() {

                // Only one permission is requested, so the first result decides; a refusal or a
                // cancelled request opens nothing.
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        doOpenContactPicker();
                    }
                }
            });
        } else {
            doOpenContactPicker();
        }
    }

}
