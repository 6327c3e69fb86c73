package com.pelmeria.android.ifxcore.resources;

/**
 * A class of a PolymorphicObject hierarchy. Its type id (0 to 127) is written before the
 * instance and selects the class when reading.
 */
public interface Polymorphic {

    int getType();
}
