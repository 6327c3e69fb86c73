/*
 * Extends AttributeValues with a list of Ident keys that can be read and appended to.
 */
package com.pelmeria.android.ifxcore.search.values;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

public interface KeyAttributeValues extends AttributeValues {
    public List<Ident> getIdents();
    public void addIdent(Ident ident);
}
