/*
 * Declares the name the scanner uppercases to index each value.
 */
package com.pelmeria.utils.collections.enumeration

interface Enum {
    val serverName: String
}
