/*
 * Keeps recovery handler entries in insertion order, and lastEntry returns the most recently added
 * entry. The chain serializes itself as a size followed by one keyed object per index. Reading
 * rebuilds the whole list from those keys.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

class RecoveryHandlerChain : IFXDefaultsSerializable {
    private var chain = mutableListOf<RecoveryHandlerEntry>()

    fun addEntry(entry: RecoveryHandlerEntry) {
        // The duplicate check is only a debug assertion, so a duplicate entry can still be added.
        // Equality means the same label and an equal handler.
        IfxAssert.debugAssertFalse(chain.contains(entry), "Entry already added $entry")

        chain.add(entry)
    }

    fun hasEntry(label: String): Boolean {
        return chain.any { label == it.label }
    }

    fun removeEntry(entry: RecoveryHandlerEntry) {
        chain.remove(entry)
    }

    fun removeEntry(label: String) {
        // Only the first entry with this label is removed; any later entries with the same label
        // stay.
        chain.firstOrNull { label == it.label }?.let {
            chain.remove(it)
        }
    }

    val isEmpty: Boolean
        get() {
            return chain.size == 0
        }

    fun lastEntry(): RecoveryHandlerEntry {
        // Throws NoSuchElementException on an empty chain, so callers check isEmpty first.
        return chain.last()
    }


    override fun read(reader: IFXDefaultsReader) {
        // A missing size defaults to 0, which yields an empty chain.
        val size = reader.getInt(KEY_SIZE, 0)
        val list = mutableListOf<RecoveryHandlerEntry>()

        (0 until size).forEach {
            // Entries that read as null are skipped, so the list can end up shorter than size.
            reader.getObject<RecoveryHandlerEntry>(entryKey(it))?.let {
                list.add(it as RecoveryHandlerEntry)
            }
        }
        chain = list
    }

    override fun write(writer: IFXDefaultsWriter) {

        writer.putInt(KEY_SIZE, chain.size)

        chain.forEachIndexed { index, entry ->
            writer.putObject(entryKey(index), entry)
        }
    }

    private fun entryKey(index: Int): String {
        // For example, index 2 gives "RecoveryHandlerChain.entry_2".
        return KEY_ENTRY + "_" + index
    }

    companion object {
        private const val KEY_SIZE = "RecoveryHandlerChain.size"
        private const val KEY_ENTRY = "RecoveryHandlerChain.entry"
    }
}
