/*
 * An empty holder for position fields; clone delegates to Object.clone, and its text form is
 * always "[]".
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;

public class PositionFields implements IFXCloneable {

    @Override
    public PositionFields clone() throws CloneNotSupportedException {
        return (PositionFields) super.clone();
    }

    @Override
    public String toString() {
        return "[]";
    }

}
