package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.domain.DomainQualifierBuilder;

/**
 *
 * JNIDomainQualifierBuilder
 *
 * A builder implementation that creates a new JNIDomainQualifier.
 */
@Proxy
public class JNIDomainQualifierBuilder extends JNIObject implements DomainQualifierBuilder {

    protected JNIDomainQualifierBuilder(long peer) {
        super(peer);
    }

    /**
     * Creates a new internal JNIDomainQualifierBuilder.
     * @return The JNIDomainQualifierBuilder.
     */
    public static native JNIDomainQualifierBuilder init();

    /**
     * Returns a builder, so calls can be chained. Components build up on the native side until
     * build().
     */
    @Override
    public native JNIDomainQualifierBuilder add(String component, String value);

    @Override
    public native JNIDomainQualifier build();

}
