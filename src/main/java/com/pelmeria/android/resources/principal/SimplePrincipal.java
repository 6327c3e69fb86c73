/*
 * Holds a single user name as a principal and moves it between three forms: a legacy binary
 * reader, an encrypted defaults store under the inherited name key, and in-memory equality on the
 * name alone. The encryption helper is fetched from the component factory on each read or write,
 * so nothing is kept between calls. Building through the public setter rejects null, while the
 * no-argument constructor and read can leave the name null.
 */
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
 * A SimplePrincipal represents the name of a user.
 * <p>
 * The user is identified only by the <code>name</code>
 * of the {@link SimplePrincipal}.
 * </p>
 */
public class SimplePrincipal extends Principal {
	
	/**
	 * the name of the user
	 */
	@SerializableField(position = 0, type = 13)
	private String _name;

    /**
     * Constructor needed for serialization which leaves the name unset.
     */
    public SimplePrincipal() {
    }

	public SimplePrincipal(String name){
	    setName(name);
	}

    @Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		SimplePrincipal that = (SimplePrincipal) o;
		// Objects.equals lets two principals with null names compare equal, which matches the
		// null-tolerant hash below.
		return Objects.equals(_name, that._name);
	}

    @Override
	public int hashCode() {
		return Objects.hash(_name);
	}

    @Override
    public void deserialize(LegacyResourceReader reader) throws IOException {
        _name = reader.readOneByteString();
    }

	@Override
	public void read(IFXDefaultsReader defaults) throws IfxDefaultsReadException {
        DataProtection dataProtection = Factory.instance.create(DataProtection.class);
        try {
            String encrypted = defaults.getString(KEY_NAME);
            // A missing key leaves the current name unchanged instead of clearing it.
            if(encrypted != null) {
                _name = dataProtection.decrypt(encrypted);
            }
        } catch (DataProtectionException e) {
            // A decryption failure is rethrown as the defaults read exception, keeping the cause.
            throw new IfxDefaultsReadException(e);
        }
	}

	@Override
	public void write(IFXDefaultsWriter defaults) {
        DataProtection dataProtection = Factory.instance.create(DataProtection.class);
        try {
            // A null name is passed on as null instead of skipping the put, so encryption runs
            // only on a real name.
            String encrypted = _name != null ? dataProtection.encrypt(_name) : null;
            defaults.putString(KEY_NAME, encrypted);
        } catch (DataProtectionException e) {
            // if encryption fails, nothing is written
            throw new IllegalStateException("Could not encrypt principal name", e);
        }
	}

	@Override
	public int getType() {
		return Principal.SIMPLE_PRINCIPAL;
	}
	
	@Override
	public String getName() {
		return _name;
	}

    @Override
    public String toString() {
        return "SimplePrincipal{" + "_name='" + _name + '\'' + '}';
    }

    /**
     * @param name the user name. Must not be <tt>null</tt>.
     */
    public void setName(String name) {
        // Rejecting null here means the one-argument constructor can never build a principal
        // without a name.
        if (name == null) {
            throw new IllegalArgumentException("Invalid principal name: null");
        }
        _name = name;
    }
}
