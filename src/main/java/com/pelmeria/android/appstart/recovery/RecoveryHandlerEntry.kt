/*
 * Pairs a label with a RecoveryHandler and defines equality on both. Writing stores the label and,
 * depending on the handler, either the handler as a nested serializable object or only its class
 * name. Reading rebuilds the handler from whichever form the flag records. For the class-name
 * form, it creates a fresh instance by reflection.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

/**
 * The empty constructor leaves label and handler unset until read or the secondary constructor
 * assigns them. Accessing them before that throws UninitializedPropertyAccessException.
 */
class RecoveryHandlerEntry() : IFXDefaultsSerializable {

    lateinit var label: String
        private set


    lateinit var handler: RecoveryHandler
        private set

    constructor(label: String, handler: RecoveryHandler) : this() {
        this.label = label
        this.handler = handler
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain entry.
        if (javaClass != other?.javaClass) return false

        other as RecoveryHandlerEntry

        if (label != other.label) return false
        if (handler != other.handler) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same two fields that equals compares, which keeps the two
        // consistent.
        var result = label.hashCode()
        result = 31 * result + handler.hashCode()
        return result
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    override fun read(reader: IFXDefaultsReader) {
        // A missing label fails here with a NullPointerException.
        label = reader.getString(KEY_LABEL)!!

        // A missing flag counts as false, so the value under KEY_HANDLER is then read as a class
        // name.
        handler = if (reader.getBoolean(KEY_IS_HANDLER_SERIALIZABLE, false)) {
            reader.getObject<IFXDefaultsSerializable>(KEY_HANDLER)!! as RecoveryHandler
        } else {
            val handlerClassName = reader.getString(KEY_HANDLER)!!
            // The handler class needs an accessible no-argument constructor. Any state the handler
            // held when it was written is not restored.
            Class.forName(handlerClassName).newInstance() as RecoveryHandler
        }
    }

    override fun write(writer: IFXDefaultsWriter) {
        writer.putString(KEY_LABEL, label)

        val setHandler = handler
        // Handlers that cannot serialize themselves are stored by class name only.
        if (setHandler is IFXDefaultsSerializable) {
            writer.putBoolean(KEY_IS_HANDLER_SERIALIZABLE, true)
            writer.putObject(KEY_HANDLER, setHandler)
        } else {
            writer.putBoolean(KEY_IS_HANDLER_SERIALIZABLE, false)
            writer.putString(KEY_HANDLER, setHandler.javaClass.name)
        }
    }

    companion object {
        private const val KEY_LABEL = "RecoveryHandlerEntry.label"
        private const val KEY_HANDLER = "RecoveryHandlerEntry.handler"
        private const val KEY_IS_HANDLER_SERIALIZABLE = "RecoveryHandlerEntry.isHandlerSerializable"
    }
}
