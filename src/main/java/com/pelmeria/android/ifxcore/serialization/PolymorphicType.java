package com.pelmeria.android.ifxcore.serialization;

/**
 * The role of a class in a PolymorphicObject hierarchy.
 */
enum PolymorphicType {
    NOT_POLYMORPHIC,
    POLYMORPHIC_BASE,
    POLYMORPHIC_CHILD
}
