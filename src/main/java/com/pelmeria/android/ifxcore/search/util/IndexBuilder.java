/*
 * Declares a chainable builder: nextEntry and each add method return an IndexBuilder so calls can
 * be strung together, and build returns the result as bytes.
 */
package com.pelmeria.android.ifxcore.search.util;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface IndexBuilder {
    public IndexBuilder nextEntry(Ident key);
    public IndexBuilder addStringAttribute(short id, String value);
    public IndexBuilder addStringListAttribute(short id, String... values);
    public IndexBuilder addUIntAttribute(short id, int value);
    public IndexBuilder addListAttribute(short id, int... values);
    public byte[] build();
}
