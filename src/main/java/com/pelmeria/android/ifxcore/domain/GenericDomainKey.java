/*
 * Holds an integer domain id and an optional qualifier. Hashing and equality are delegated to
 * DomainKey.Companion, and the hash is cached after its first computation.
 */
package com.pelmeria.android.ifxcore.domain;

public class GenericDomainKey<DomainQualifierType extends DomainQualifier> implements DomainKey {

    private final int _id;
    private final DomainQualifierType _qualifier;

    private int _hashcode = 0;

    public GenericDomainKey(final int id, final DomainQualifierType qualifier) {
        _id = id;
        _qualifier = qualifier;
    }

    /**
     * Builds a key with a null qualifier, so only the id distinguishes it.
     */
    public static GenericDomainKey<DomainQualifier> withId(final int id) {
        return new GenericDomainKey<>(id, null);
    }

    @Override
    public int getId() {
        return _id;
    }

    @Override
    public DomainQualifier getDomainQualifier() {
        return _qualifier;
    }

    @Override
    public int hashCode(){
        // Zero doubles as "not yet computed", so a key whose real hash is 0 recomputes it on every
        // call. The result is still correct, just not cached.
        if (_hashcode == 0) {
            _hashcode = DomainKey.Companion.calculateHashCode(_id, _qualifier);
        }
        return _hashcode;
    }

    @Override
    public boolean equals(Object o){
        return DomainKey.Companion.equals(this, o);
    }

    @Override
    public String toString() {
        return "GenericDomainKey{" +
                "_id=" + _id +
                ", _qualifier=" + _qualifier +
                '}';
    }

}
