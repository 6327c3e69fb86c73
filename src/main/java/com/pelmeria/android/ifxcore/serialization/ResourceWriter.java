/*
 * Declares sequential writes mirroring ResourceReader, one per value kind, each able to fail with
 * IOException. The default decimal methods encode a BigDecimal as a long unscaled value followed
 * by a one-byte scale. The optional form puts a boolean flag in front, so a reader must call the
 * matching read methods in the same order.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public interface ResourceWriter {
    public void writeLength(int value) throws IOException;
    public void writeByte(byte value) throws IOException;
    public void writeShort(short value) throws IOException;
    public void writeInt(int value) throws IOException;
    public void writeLong(long value) throws IOException;
    public void writeDouble(double value) throws IOException;
    public void writeBoolean(boolean value) throws IOException;
    public void writeByteArray(byte[] value) throws IOException;
    public void writeBooleanArray(boolean[] value) throws IOException;
    public void writeIntArray(int[] value) throws IOException;
    public void write(byte[] value) throws IOException;
    public void writeString(String value) throws IOException;
    public void writeStringArray(String[] value) throws IOException;
    public void writeOptionalByte(Byte value) throws IOException;
    public void writeOptionalShort(Short value) throws IOException;
    public void writeOptionalInt(Integer value) throws IOException;
    public void writeOptionalLong(Long value) throws IOException;
    public void writeOptionalDouble(Double value) throws IOException;
    public void writeOptionalBoolean(Boolean value) throws IOException;
    public void writeOptionalString(String value) throws IOException;
    public void writeOptionalDate(Date value) throws IOException;
    public void writeDate(Date value) throws IOException;

    default void writeDecimal(BigDecimal value) throws IOException {
        // Stripping trailing zeros shrinks the unscaled value so more numbers fit a long: 123.4500
        // becomes unscaled 12345 with scale 2, and 5000 becomes 5 with scale -3. A null value
        // throws NullPointerException here.
        BigDecimal trimmed = value.stripTrailingZeros();

        BigInteger unscaledValue = trimmed.unscaledValue();

        // check if value fits into a signed long
        if (unscaledValue.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0) {
            throw new IllegalArgumentException("The unscaled value is too big");
        }

        if (unscaledValue.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
            throw new IllegalArgumentException("The unscaled value is too big");
        }

        writeLong(unscaledValue.longValue());
        int scale = trimmed.scale();

        // The scale must fit a signed byte, -128 to 127, because the cast below keeps only the low
        // eight bits; anything outside that range throws IllegalArgumentException.
        if ((scale > 127) || (scale < -128)) {
            throw new IllegalArgumentException("The scale is too big");
        }

        writeByte((byte) scale);
    }

    default void writeOptionalDecimal(BigDecimal value) throws IOException {
        // The flag is written even for null, so a reader always consumes one boolean before
        // deciding whether a decimal follows.
        writeBoolean(value != null);

        if (value != null) {
            writeDecimal(value);
        }
    }
}
