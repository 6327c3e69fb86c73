/*
 * Contract for objects stored by a defaults writer and rebuilt by a reader; an implementation must
 * read back the keys it wrote.
 */
package com.pelmeria.utils.defaults

interface IFXDefaultsSerializable {
    @Throws(IfxDefaultsReadException::class, ClassNotFoundException::class, IllegalAccessException::class,
            InstantiationException::class)
    fun read(reader: IFXDefaultsReader)

    @Throws(IfxDefaultsWriteException::class)
    fun write(writer: IFXDefaultsWriter)
}
