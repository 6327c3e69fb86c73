/*
 * Carries the matched resource name and the values captured from a URL path.
 */
package com.pelmeria.android.component.externalcall.deeplinking

data class RegexParserResult(
    val resourceName: String,
    val keys: List<String>
)
