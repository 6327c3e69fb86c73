package com.pelmeria.android.ifxcore.domain;

/**
 * Generate a custom key to uniquely identify domain identifiers
 */
public interface DomainQualifier{

  /**
   * Returns a string representation of the domain qualifier
   * @return a string representation of the domain qualifier
   */
  String stringRepresentation();
  /**
   * The component names returned here are the keys passed to getValueForComponent.
   */
  String[] getComponents();
  String getValueForComponent(String component);

}
