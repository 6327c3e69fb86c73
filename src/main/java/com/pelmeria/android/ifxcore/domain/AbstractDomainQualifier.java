/*
 * Base class for domain qualifiers that compares, hashes and prints them by their string
 * representation. That string is computed once through the native JNIDomainQualifier and then
 * cached.
 */
package com.pelmeria.android.ifxcore.domain;

import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;

/**
 * Qualifier used to uniquely identify the domain data
 */
abstract public class AbstractDomainQualifier implements DomainQualifier {

  private String _qualifierString;

  @Override
  public String stringRepresentation(){
    // After the first call the cached string is returned, so later changes to the components are
    // not reflected in equals or hashCode.
    if (_qualifierString == null) {
      _qualifierString = JNIDomainQualifier.withDomainQualifier(this).stringRepresentation();
    }
    return _qualifierString;
  }

  @Override
  public int hashCode() {
    return stringRepresentation().hashCode();
  }

  @Override
  public boolean equals(Object o) {
    // Any DomainQualifier with the same string counts as equal, even one of another class.
    if (o instanceof DomainQualifier) {
      return stringRepresentation().equals(((DomainQualifier)o).stringRepresentation());
    }
    return false;
  }

  @Override
  public String toString() {
    return stringRepresentation();
  }

}
