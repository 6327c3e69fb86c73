package com.pelmeria.android.resources.principal;

import com.pelmeria.android.appstart.migration.LegacyResourceReader;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.utils.defaults.IFXDefaultsSerializable;

import java.io.IOException;
import java.io.Serializable;

/**
 * Lists the concrete types that polymorphic deserialization may create.
 */
@PolymorphicObject(classes = {
    SimplePrincipal.class,
    DomainUserPrincipal.class
})
public abstract class Principal implements IFXDefaultsSerializable, Polymorphic, Serializable {
	
	// Shared by both subclasses. Same string as PrincipalFactoryLegacy.KEY_PRINCIPAL_NAME.
	protected static final String KEY_NAME = "com.pelmeria.android.resources.principal.Principal_name";
	
	// Returned by getType. Also read as the type byte and the type preference in
	// PrincipalFactoryLegacy.
	public final static int SIMPLE_PRINCIPAL = 0;
	public final static int DOMAIN_USER_PRINCIPAL = 1;

    /**
     * Reads the principal from the given <code>LegacyResourceReader</code>.
     * Only used for migration of legacy data.
     * 
     * @param reader the reader with the data prepared for reading
     * @throws IOException if there is an error in reading the data from the reader
     */
    public abstract void deserialize(LegacyResourceReader reader)
            throws IOException;

    /**
     * Returns the user's name of this principal.
     * 
     * @return the name of the user. May be <code>null</code>.
     */
    public abstract String getName();
}
