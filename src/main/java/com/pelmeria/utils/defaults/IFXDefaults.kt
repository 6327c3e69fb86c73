/*
 * Wraps one private SharedPreferences file per name. Primitives are read directly, while writes
 * and object reads go through a reader and writer whose keys have no prefix. Every put goes
 * through edit, which stages the change on one shared editor and then applies it, so each put is
 * persisted on its own. An object is stored as a class-name entry plus its own prefixed fields,
 * and it is rebuilt by reflection when read. Instances come only from the companion factories,
 * which qualify the file name with the package name.
 */
package com.pelmeria.utils.defaults

import android.content.Context
import android.content.SharedPreferences

class IFXDefaults private constructor(
        private val sharedPreferences: SharedPreferences
) {
    /**
     * One editor is kept for the whole lifetime of the object and shared with writer, so a change
     * staged by writer is applied here; reset and addAllFromDefaults open their own editors
     * instead.
     */
    private val editor: SharedPreferences.Editor = sharedPreferences.edit()
    /**
     * An empty parent means KeyTransformer adds no prefix, so top-level keys match the ones read
     * directly from sharedPreferences.
     */
    private val writer = IFXDefaultsWriterImpl("", editor)
    private val reader = IFXDefaultsReaderImpl("", sharedPreferences)

    companion object {
        fun standard(context: Context) = withName("standard", context)
        fun ifx(context: Context) = withName("ifx", context)

        fun withName(name: String, context: Context): IFXDefaults {
            // For example, name "ifx" in package app.demo gives the file app.demo.ifx, so each
            // name gets its own file.
            val preferencesName = context.packageName + "." + name
            val sharedPreferences =
                    context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            return IFXDefaults(sharedPreferences)
        }
    }

    /**
     * Clears every key in this file, including object class entries and their nested fields.
     */
    fun reset() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Copies every entry of source into this file, overwriting keys that already exist and keeping
     * keys that source lacks; all puts are applied together at the end.
     */
    fun addAllFromDefaults(source: IFXDefaults) {
        val editor = sharedPreferences.edit()
        for ((key, value) in source.sharedPreferences.all) {
            // Dispatches on the runtime type of each value. A set can only be a string set because
            // putStringSet is the only set writer. Any other type throws, and the puts made so far
            // are then never applied.
            when (value) {
                is String -> editor.putString(key, value)
                is Set<*> -> editor.putStringSet(key, value as Set<String>)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                else -> throw IllegalStateException("Unknown value type: " + value)
            }
        }
        editor.apply()
    }

    fun hasKey(key: String) = sharedPreferences.contains(key)

    fun getBoolean(key: String, defaultValue: Boolean) =
            sharedPreferences.getBoolean(key, defaultValue)

    /**
     * A null value removes the key, so a later getBoolean returns the caller's default.
     */
    fun putBoolean(key: String, value: Boolean?) = edit { it.putBoolean(key, value) }

    fun getInt(key: String, defaultValue: Int) = sharedPreferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int?) = edit { it.putInt(key, value) }

    /**
     * Returns null when no class entry exists or when reflection fails.
     */
    fun <T : IFXDefaultsSerializable> getObject(key: String): T? = reader.getObject(key)

    fun putObject(key: String, value: IFXDefaultsSerializable?) =
            edit { it.putObject(key, value) }

    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    fun putString(key: String, value: String?) = edit { it.putString(key, value) }

    fun putStringSet(key: String, value: Set<String>?) = edit { it.putStringSet(key, value) }

    fun getStringSet(key: String): Set<String>? = sharedPreferences.getStringSet(key, null)

    /**
     * Stages the change on the shared writer, then applies the shared editor so the change is
     * committed in the same call.
     */
    private fun edit(block: (IFXDefaultsWriter) -> Unit) {
        block(writer)
        editor.apply()
    }
}
