package com.pelmeria.android.ifxcore;

/**
 * Resource instances that copy themselves, so ResourceModel need not copy them through a
 * serialization round trip.
 */
public interface IFXCloneable<T> extends Cloneable {

    T clone() throws CloneNotSupportedException;
}
