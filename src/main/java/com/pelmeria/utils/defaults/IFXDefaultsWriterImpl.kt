/*
 * Stages typed values on a shared SharedPreferences.Editor under keys prefixed by parent, removing
 * the key when the value is null. Except when removing an object, it does not apply changes
 * itself; the caller applies them. An object writes a class-name entry, then writes its fields
 * through a child writer whose prefix is the object's transformed key, which is the layout
 * IFXDefaultsReaderImpl expects.
 */
package com.pelmeria.utils.defaults

import android.content.SharedPreferences

class IFXDefaultsWriterImpl(
        parent: String,
        private val editor: SharedPreferences.Editor
) : IFXDefaultsWriter {

    private val keyTransformer: KeyTransformer = KeyTransformer(parent)

    /**
     * Null removes the stored value, so a later getBoolean returns the caller's default.
     */
    override fun putBoolean(key: String, value: Boolean?): IFXDefaultsWriter {
        if (value == null) {
            editor.remove(transformKey(key))
        } else {
            editor.putBoolean(transformKey(key), value)
        }
        return this
    }

    override fun putInt(key: String, value: Int?): IFXDefaultsWriter {
        if (value == null) {
            editor.remove(transformKey(key))
        } else {
            editor.putInt(transformKey(key), value)
        }
        return this
    }

    override fun putObject(key: String, value: IFXDefaultsSerializable?): IFXDefaultsWriter {
        // With parent "", key "user" gives the class entry "__user__object_class__", and the
        // object's fields go under "user_".
        val objectKey = keyTransformer.objectClassKey(key)
        if (value == null) {
            // With the class entry gone, getObject finds no class name and returns null.
            editor.remove(objectKey).apply()
        } else {
            // Store the class name so the object can be re-created, then let it write its fields
            editor.putString(objectKey, value.javaClass.name)
            // The child writer shares the same editor, so the object's fields are applied together
            // with its class entry.
            value.write(IFXDefaultsWriterImpl(transformKey(key), editor))
        }
        return this
    }

    override fun putString(key: String, value: String?): IFXDefaultsWriter {
        if (value == null) {
            editor.remove(transformKey(key))
        } else {
            editor.putString(transformKey(key), value)
        }
        return this
    }

    override fun putStringSet(key: String, value: Set<String>?): IFXDefaultsWriter {
        if (value == null) {
            editor.remove(transformKey(key))
        } else {
            editor.putStringSet(transformKey(key), value)
        }
        return this
    }

    private fun transformKey(key: String): String {
        return keyTransformer.transform(key)
    }
}
