package com.pelmeria.android.resources.principal;

import com.pelmeria.android.appstart.migration.LegacyResourceReader;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.defaults.IFXDefaultsReader;
import com.pelmeria.utils.defaults.IFXDefaultsWriter;
import com.pelmeria.utils.defaults.IfxDefaultsReadException;

import java.io.IOException;
import java.util.Objects;

/**
 * A DomainUserPrincipal represents the name and domain of a user.
 * <p>
 * The user is identified by the combination of {@link DomainUserPrincipal#getDomain() domain}
 * and {@link DomainUserPrincipal#getName() name}.
 * An {@link IllegalArgumentException} is thrown if the domain or name is set to <tt>null</tt>.
 * </p>
 */
public class DomainUserPrincipal extends Principal {
    /**
     * The key under which the domain is read/written
     */
    private static final String KEY_DOMAIN = "com.pelmeria.android.resources.principal.Principal_domain";

    /**
     * the name of the user
     */
    @SerializableField(position = 0, type = 13)
    private String _name;

    /**
     * the domain of the user
     */
    @SerializableField(position = 1, type = 13)
    private String _domain;

    /**
     * Constructor used for serialization which leaves name and domain unset.
     */
    public DomainUserPrincipal() {
    }

    /**
     * Rejects a null name or domain with IllegalArgumentException.
     */
    public DomainUserPrincipal(String name, String domain) {
        setName(name);
        setDomain(domain);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass instead of instanceof, so a subclass instance never equals this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DomainUserPrincipal that = (DomainUserPrincipal) obj;
        // Fields set through read or deserialize may be null. Objects.equals handles that.
        return Objects.equals(_name, that._name) &&
                Objects.equals(_domain, that._domain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_name, _domain);
    }

    @Override
    public void deserialize(LegacyResourceReader reader) throws IOException {
        // Name comes before domain. This order must match the legacy binary layout. Null checks of
        // the setters are bypassed.
        _name = reader.readOneByteString();
        _domain = reader.readOneByteString();
    }

    @Override
    public void read(IFXDefaultsReader defaults) throws IfxDefaultsReadException {
        DataProtection dataProtection = Factory.instance.create(DataProtection.class);
        try {
            String encrypted = defaults.getString(KEY_NAME);
            if (encrypted != null) {
                _name = dataProtection.decrypt(encrypted);
            }
            encrypted = defaults.getString(KEY_DOMAIN);
            // If decrypting the domain fails, the name has already been replaced, so the object
            // can be left half-updated.
            if (encrypted != null) {
                _domain = dataProtection.decrypt(encrypted);
            }
        } catch (DataProtectionException e) {
            // Decryption failure is reported as a read failure, not swallowed.
            throw new IfxDefaultsReadException(e);
        }
    }

    @Override
    public void write(IFXDefaultsWriter defaults) {
        DataProtection dataProtection = Factory.instance.create(DataProtection.class);
        try {
            // A null field is written as null instead of being skipped. Both values are encrypted
            // before either key is written, so a failure leaves both keys untouched.
            String encryptedName = _name != null ? dataProtection.encrypt(_name) : null;
            String encryptedDomain = _domain != null ? dataProtection.encrypt(_domain) : null;
            defaults.putString(KEY_NAME, encryptedName);
            defaults.putString(KEY_DOMAIN, encryptedDomain);
        } catch (DataProtectionException e) {
            // if encryption fails, no value is written and the failure is reported to the caller
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getType() {
        return Principal.DOMAIN_USER_PRINCIPAL;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return "DomainUserPrincipal{" + "_name='" + _name + '\'' + ", _domain='" + _domain + '\'' + '}';
    }

    /**
     * @return the domain name
     */
    public String getDomain() {
        return _domain;
    }

    /**
     * @param domain
     *            the domain name. Must not be <tt>null</tt>.
     */
    public void setDomain(String domain) {
        if (domain == null) {
            throw new IllegalArgumentException("Invalid domain name: null");
        }
        _domain = domain;
    }

    /**
     * @param name
     *            the user name. Must not be <tt>null</tt>.
     */
    public void setName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Invalid principal name: null");
        }
        _name = name;
    }
}
