/*
 * Read-only accessors over the profile resource that tolerate a missing instance by returning
 * null, or an empty array for the store ids.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.service.core.CoreService;

/**
 * The profile of the logged-in user (resource 100, a singleton).
 */
public class Profile extends ResourceModel<com.pelmeria.android.resources.user.Profile> {

    public static Profile load() {
        // Singleton id built from 100, so every call asks the registry for the same profile model.
        Ident id = App.getInstance().getIdentFactory().createSingleton(100);
        return (Profile) CoreService.INSTANCE.getModels().getModel(ResourceId.PROFILE, id);
    }

    public Person getPerson() {
        return getInstance() != null ? getInstance().getPerson() : null;
    }

    public Ident[] getPreferredStoreIds() {
        // Never null, so callers can iterate without a check.
        Ident[] ids = getInstance() != null ? getInstance().getPreferredStoreIds() : null;
        return ids != null ? ids : new Ident[0];
    }

    public Ident getSelectedStoreId() {
        return getInstance() != null ? getInstance().getSelectedStoreId() : null;
    }

    public Ident getSelectedDeliveryAreaId() {
        return getInstance() != null ? getInstance().getSelectedDeliveryAreaId() : null;
    }

    public Ident getDefaultDeliveryAddressId() {
        return getInstance() != null ? getInstance().getDefaultDeliveryAddressId() : null;
    }
}
