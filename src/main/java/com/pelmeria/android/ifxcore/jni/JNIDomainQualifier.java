package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.domain.DomainQualifier;

/**
 * JNIDomainQualifier
 *
 * A JNIDomainQualifier is used internally to create JNIDomainKeys when there is a domain key belongs
 * to the model domain. A DomainQualifier creates more specific domains.
 */
@Proxy
public class JNIDomainQualifier extends JNIObject implements DomainQualifier {

    protected JNIDomainQualifier(long peer) {
        super(peer);
    }

    @Override
    public native String[] getComponents();
    @Override
    public native String getValueForComponent(String component);
    @Override
    public native String stringRepresentation();

    /**
     * Creates a native JNIDomainQualifier from a non-JNI implementation of a Qualifier.
     * @param qualifier The non-JNI DomainQualifier
     * @return A new JNIDomainQualifier
     */
    public static JNIDomainQualifier withDomainQualifier(DomainQualifier qualifier) {
        // Null in gives null out, and withDomainKey relies on this for keys without a qualifier.
        if(qualifier == null) {
            return null;
        }
        // A qualifier that is already native is returned as is.
        if(qualifier instanceof JNIDomainQualifier) {
            return (JNIDomainQualifier) qualifier;
        }

        // Copies each component and its value into a native builder, in the order getComponents
        // returns them.
        JNIDomainQualifierBuilder builder = JNIDomainQualifierBuilder.init();
        for(String component : qualifier.getComponents()) {
            builder.add(component, qualifier.getValueForComponent(component));
        }
        return builder.build();
    }

    /**
     * Creates a native JNIDomainQualifier from a string.
     * @param qualifierStr The string representation.
     * @return A JNIDomainQualifier
     */
    public static native JNIDomainQualifier withString(String qualifierStr);

    @Override
    public boolean equals(Object other) {
        if(other instanceof JNIDomainQualifier) {
            // Two native qualifiers compare by peer first, then by native equality.
            return super.equals(other);
        }
        if(other instanceof DomainQualifier) {
            DomainQualifier qualifier = (DomainQualifier) other;
            // Other implementations compare by string representation, which is the same value
            // hashCode uses.
            return stringRepresentation().equals(qualifier.stringRepresentation());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing the string representation keeps the hash consistent with the comparison against
        // other implementations in equals.
        return stringRepresentation().hashCode();
    }

}
