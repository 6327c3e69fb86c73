/*
 * Minimal DomainKey that carries only an integer id and never a domain qualifier. Equality and
 * hashing are delegated to the DomainKey companion helpers, and toString prints the bare id.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;

public class MockDomainKey
implements DomainKey
{
    private final int _id;

    public MockDomainKey(int id)
    {
        _id = id;
    }

    @Override
    public int getId()
    {
        return _id;
    }

    @Override
    public boolean equals(Object object)
    {
        return Companion.equals(this, object);
    }

    @Override
    public int hashCode()
    {
        // The hash is computed from the id with a null qualifier, which matches getDomainQualifier
        // always returning null.
        return Companion.calculateHashCode(_id, null);
    }

    @Override
    public String toString()
    {
        return Integer.toString(_id);
    }

    /**
     * Builds one key per id in the same order, so {3, 7} gives keys that print as 3 and 7, and an
     * empty array gives an empty array.
     */
    public static DomainKey[] idsToKeys(int[] ids)
    {
        DomainKey[] keys = new DomainKey[ids.length];

        int keyIndex = 0;
        for (int id : ids)
        {
            keys[keyIndex] = new MockDomainKey(id);
            keyIndex++;
        }

        return keys;
    }

    @Override
    public DomainQualifier getDomainQualifier()
    {
        return null;
    }
}
