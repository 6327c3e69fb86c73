/*
 * Typed lookups by key; getObject rebuilds an object through IFXDefaultsSerializable.read.
 */
package com.pelmeria.utils.defaults

interface IFXDefaultsReader {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun <T : IFXDefaultsSerializable> getObject(key: String): T?
    fun getString(key: String): String?
    fun getStringSet(key: String): Set<String>?
}
