/*
 * Pairs a resource id with the model key found for a deep link.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import com.pelmeria.android.ifxcore.identifier.Ident

data class ResourceLookUpResult(
        val resourceId: Int,
        val key: Ident
)
