/*
 * Lists the two values of Resource.resourceFallbackMode and Resource.resourceAlsoUpdateMode.
 */
package com.pelmeria.android.ifxcore.resource

enum class KeyDerivationMode {
    SameKey,
    VariantFallback;
}
