package com.pelmeria.android.ifxcore.domain;

/**
 * Builds a DomainQualifier from named components.
 */
public interface DomainQualifierBuilder {

    DomainQualifierBuilder add(String component, String value);

    DomainQualifier build();
}
