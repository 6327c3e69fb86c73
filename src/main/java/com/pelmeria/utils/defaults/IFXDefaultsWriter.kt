/*
 * Write side of the defaults storage; each put returns the writer so calls can be chained, and
 * IFXDefaultsWriterImpl treats a null value as removal.
 */
package com.pelmeria.utils.defaults

interface IFXDefaultsWriter {
    fun putBoolean(key: String, value: Boolean?): IFXDefaultsWriter
    fun putInt(key: String, value: Int?): IFXDefaultsWriter
    fun putObject(key: String, value: IFXDefaultsSerializable?): IFXDefaultsWriter
    fun putString(key: String, value: String?): IFXDefaultsWriter
    fun putStringSet(key: String, value: Set<String>?): IFXDefaultsWriter
}
