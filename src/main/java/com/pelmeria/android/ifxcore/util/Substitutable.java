package com.pelmeria.android.ifxcore.util;

import com.pelmeria.android.ifxcore.model.SubstitutionListener;

/**
 * An object that may be replaced by another one, telling its listeners.
 */
public interface Substitutable<T> {

    void addSubstitutionListener(SubstitutionListener<T> listener);

    void removeSubstitutionListener(SubstitutionListener<T> listener);
}
