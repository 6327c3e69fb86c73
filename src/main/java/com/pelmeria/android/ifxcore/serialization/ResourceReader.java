/*
 * Declares sequential reads of primitives, arrays, strings, dates and optional values from
 * serialized input, each able to fail with IOException. The two default methods build decimals
 * from other reads. They consume exactly the bytes that ResourceWriter's matching decimal methods
 * produce, in the same order.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

public interface ResourceReader {
    public int readLength() throws IOException;
    public byte readByte() throws IOException;
    public short readShort() throws IOException;
    public int readInt() throws IOException;
    public long readLong() throws IOException;
    public double readDouble() throws IOException;
    public boolean readBoolean() throws IOException;
    public byte[] readByteArray() throws IOException;
    public boolean[] readBooleanArray() throws IOException;
    public int[] readIntArray() throws IOException;
    public String readString() throws IOException;
    public Date readDate() throws IOException;
    public String[] readStringArray() throws IOException;
    public Byte readOptionalByte() throws IOException;
    public Short readOptionalShort() throws IOException;
    public Integer readOptionalInt() throws IOException;
    public Long readOptionalLong() throws IOException;
    public Double readOptionalDouble() throws IOException;
    public Boolean readOptionalBoolean() throws IOException;
    public String readOptionalString() throws IOException;
    public Date readOptionalDate() throws IOException;
    public byte[] read(int length) throws IOException;
    public byte[] readAllBytes() throws IOException;

    /**
     * Reads the unscaled long first and the scale byte second. BigDecimal.valueOf gives unscaled
     * times ten to the minus scale, so 12345 with scale 2 yields 123.45 and 5 with scale -3 yields
     * 5E+3.
     */
    default BigDecimal readDecimal() throws IOException {
        long unscaledValue = readLong();
        byte scale = readByte();

        return BigDecimal.valueOf(unscaledValue, scale);
    }

    /**
     * A false presence flag returns null without reading any further bytes.
     */
    default BigDecimal readOptionalDecimal() throws IOException {
        boolean notNull = readBoolean();

        return notNull ? readDecimal() : null;
    }
}
