package com.pelmeria.android.resources.principal;

import android.content.SharedPreferences;

import com.pelmeria.android.appstart.migration.LegacyResourceReader;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.common.IfxAssert;

import java.io.IOException;

/**
 * Creates Principals from legacy data.
 * <p>
 * A Principal saved in the preferences can be loaded using {@link PrincipalFactoryLegacy#loadFromPreEverquest(SharedPreferences, DataProtection)}.
 * The loader first checks if a Principal was saved into the preferences at all and if that is the case, it creates the Principal from the preferences information and
 * returns it. Otherwise <code>null</code> is returned.
 * </p>
 * <p>A Principal can also be read from a {@link LegacyResourceReader} that contains the Principal in a serialized binary format.</p>
 */
public class PrincipalFactoryLegacy {
    /**
     * The principal type key.
     */
    private static final String KEY_PRINCIPAL_TYPE = "com.pelmeria.android.resources.principal.PrincipalFactory_principleType";
    

	/**
	 * The old principal username key.
	 */
	public static final String KEY_PRINCIPAL_NAME = "com.pelmeria.android.resources.principal.Principal_name";
	
	/**
	 * The old principal domain key.
	 */
	public static final String KEY_PRINCIPAL_DOMAIN = "com.pelmeria.android.resources.principal.Principal_domain";
	
	/**
	 * Indicates whether a prinicpal is stored in the preferences.
	 */
	public static final String KEY_HAS_PRINCIPAL = "com.pelmeria.android.resources.principal.PrincipalFactory_hasPrincipal";

    /**
     * Reads a principal from the given {@code LegacyResourceReader} with the data prepared for reading. The
     * method detects the type of the principal from the first byte and
     * deserializes the object correctly on its own.
     *
     * @param reader the reader with the data prepared for reading
     * @return the deserialized principal
     * @throws IOException if the underlying data input stream throws an IOException
     */
    public static Principal deserialize(LegacyResourceReader reader)
            throws IOException {
        // The first byte selects the subclass. That subclass's deserialize then reads the
        // remaining bytes, so nothing else may be read in between.
        byte type = reader.readByte();
        Principal principal = null;
        switch (type) {
        case Principal.SIMPLE_PRINCIPAL:
            principal = new SimplePrincipal();
            break;
        case Principal.DOMAIN_USER_PRINCIPAL:
            principal = new DomainUserPrincipal();
            break;
        default:
            IfxAssert.fail("Invalid principal type: " + type);
            break;
        }
        principal.deserialize(reader);
        return principal;
    }
    
	/**
	 * Loads (origin) data from a shared preferences. If there is no saved principal in the application, this method returns null.
	 * 
	 * @param preferences shared preferences where information about the stored principal is saved within.
	 * @param dataProtection protects data from being read by simply parsing the property file.
	 * @return	a principal saved into the shared preferences or <code>null</code> if none was found
	 */
	public static Principal loadFromPreEverquest(SharedPreferences preferences, DataProtection dataProtection) {
        Principal principal = null;
		// Without this flag the method returns null, and the type and name keys are not read.
		if(preferences.getBoolean(KEY_HAS_PRINCIPAL, false)){
            // -1 matches no type code, so a missing type goes to the failure branch.
            int principalType = preferences.getInt(KEY_PRINCIPAL_TYPE, -1);
            // The value is already decrypted. It is null when the key is missing or decryption
            // fails, and the constructors below reject null with IllegalArgumentException.
            String encrypted = getAndDecryptString(preferences, KEY_PRINCIPAL_NAME, dataProtection );
            if (principalType == Principal.SIMPLE_PRINCIPAL) {
                principal =  new SimplePrincipal(encrypted);
            } else if (principalType == Principal.DOMAIN_USER_PRINCIPAL) {
                // The domain key is read only for domain users.
                String domain = getAndDecryptString(preferences, KEY_PRINCIPAL_DOMAIN, dataProtection);
                principal = new DomainUserPrincipal(encrypted, domain);
            } else {
                IfxAssert.fail("Invalid principal type: " + principalType);
            }
        }
        return principal;
	}
    
    /**
     * Returns null for both a missing key and a failed decryption, so callers cannot tell the two
     * apart. The exception is not rethrown.
     */
    private static String getAndDecryptString(SharedPreferences preferences, String key, DataProtection dataProtection) {
        String encrypted = preferences.getString(key, null);
        String decrypted = null;
        if (encrypted != null) {
            try {
                decrypted = dataProtection.decrypt(encrypted);
            } catch (DataProtectionException e) {
                decrypted = null;
            }
        }
        return decrypted;
    }
}
