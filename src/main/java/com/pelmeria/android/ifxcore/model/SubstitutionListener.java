package com.pelmeria.android.ifxcore.model;

/**
 * Told when an object is replaced by another one.
 */
public interface SubstitutionListener<T> {

    void onSubstitutedBy(T substitution);
}
