/*
 * Reads values from SharedPreferences under keys prefixed by parent, mirroring
 * IFXDefaultsWriterImpl. An object is found through its class-name entry and created with a
 * no-argument constructor. It is then filled by a nested reader whose prefix is the object's own
 * transformed key, so objects can nest to any depth.
 */
package com.pelmeria.utils.defaults

import android.content.SharedPreferences

class IFXDefaultsReaderImpl(
        parent: String,
        private val sharedPreferences: SharedPreferences
) : IFXDefaultsReader {

    private val keyTransformer = KeyTransformer(parent)

    override fun getBoolean(key: String, defaultValue: Boolean) =
            sharedPreferences.getBoolean(transformKey(key), defaultValue)

    override fun getInt(key: String, defaultValue: Int) =
            sharedPreferences.getInt(transformKey(key), defaultValue)

    @Suppress("UNCHECKED_CAST")
    override fun <T : IFXDefaultsSerializable> getObject(key: String): T? {
        // For key "user" with parent "prefs", transform gives "prefs_user", so the lookup is
        // "__prefs_user__object_class__".
        val objectClassKey = keyTransformer.objectClassKey(key)
        var result: IFXDefaultsSerializable? = null
        val className: String? = sharedPreferences.getString(objectClassKey, null)
        if (className != null) {
            // Instantiate the stored class and let it read its own fields under the nested key prefix
            try {
                // Needs a public no-argument constructor. The four caught reflection errors are
                // printed and leave result null, but an IfxDefaultsReadException thrown by read is
                // not caught and propagates.
                val newObject = Class.forName(className).newInstance() as IFXDefaultsSerializable
                // Continuing the example, a field "id" read by the object is looked up as
                // "prefs_user_id".
                newObject.read(IFXDefaultsReaderImpl(transformKey(key), sharedPreferences))
                result = newObject
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: ClassCastException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
        // Unchecked cast: if the stored class is not the caller's T, the failure shows only where
        // the result is used.
        return result as T?
    }

    override fun getString(key: String): String? = sharedPreferences.getString(transformKey(key), null)

    override fun getStringSet(key: String): Set<String>? =
            sharedPreferences.getStringSet(transformKey(key), null)

    private fun transformKey(key: String) = keyTransformer.transform(key)
}
