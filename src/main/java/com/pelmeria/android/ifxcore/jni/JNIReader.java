/*
 * Proxy that reads serialized values from a native reader, one native call per value. Most
 * optional values are read as a boolean presence flag followed by the value, so the order of calls
 * must match the order in which the data was written. Optional dates and strings instead pass an
 * isOptional flag and let native code handle presence.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;
import java.util.Date;

@Proxy
public class JNIReader extends JNIObject implements ResourceReader {

    protected JNIReader(long peer) {
        super(peer);
    }

    @Override
    public byte[] read(int i) throws IOException {
        // Allocates exactly i bytes for readNative to fill; a negative i throws
        // NegativeArraySizeException before any native read.
        byte[] data = new byte[i];
        readNative(data, i);
        return data;
    }

    @Override
    public byte[] readAllBytes() throws IOException {
        return readAllBytesNative();
    }

    @Override
    public boolean readBoolean() throws IOException {
        return readBooleanNative();
    }

    @Override
    public boolean[] readBooleanArray() throws IOException {
        return readBooleanArrayNative();
    }

    @Override
    public byte readByte() throws IOException {
        return readByteNative();
    }

    @Override
    public byte[] readByteArray() throws IOException {
        return readByteArrayNative();
    }

    @Override
    public Date readDate() throws IOException {
        return readDateNative(false);
    }

    @Override
    public double readDouble() throws IOException {
        return readDoubleNative();
    }

    @Override
    public int readInt() throws IOException {
        return readIntNative();
    }

    @Override
    public int[] readIntArray() throws IOException {
        return readIntArrayNative();
    }

    @Override
    public long readLong() throws IOException {
        return readLongNative();
    }

    @Override
    public String[] readStringArray() throws IOException {
        // Reads a length prefix, then that many strings in sequence; a length of zero yields an
        // empty array with no further reads.
        int len = readLengthNative();
        String[] stringArray = new String[len];

        for(int i = 0; i < len; i++) {
            stringArray[i] = readStringNative(false);
        }

        return stringArray;
    }

    @Override
    public int readLength() throws IOException {
        return readLengthNative();
    }

    @Override
    public String readString() throws IOException {
        return readStringNative(false);
    }

    @Override
    public short readShort() throws IOException {
        // Reads a full int and narrows it with the cast, keeping the low 16 bits: 70000 becomes
        // 4464.
        return (short)readInt();
    }

    @Override
    public Boolean readOptionalBoolean() throws IOException {
        // A false flag returns null without consuming a value; a true flag is followed by the
        // boolean itself.
        return readOptional() ? readBoolean() : null;
    }

    @Override
    public Byte readOptionalByte() throws IOException {
        return readOptional() ? readByte() : null;
    }

    @Override
    public Date readOptionalDate() throws IOException {
        // Unlike the flag-based optionals, presence is resolved by native code through the
        // isOptional argument.
        return readDateNative(true);
    }

    @Override
    public Double readOptionalDouble() throws IOException {
        return readOptional() ? readDouble() : null;
    }

    @Override
    public Integer readOptionalInt() throws IOException {
        return readOptional() ? readInt() : null;
    }

    @Override
    public Long readOptionalLong() throws IOException {
        return readOptional() ? readLong() : null;
    }

    @Override
    public String readOptionalString() throws IOException {
        // Presence is resolved natively, as for optional dates.
        return readStringNative(true);
    }

    @Override
    public Short readOptionalShort() throws IOException {
        // Reuses the optional int encoding, so a present value is narrowed as in readShort and an
        // absent one stays null.
        Integer result = readOptionalInt();
        return result != null ? result.shortValue() : null;
    }

    private boolean readOptional() throws IOException {
        // The presence flag is an ordinary boolean in the stream, read before the optional value.
        return readBooleanNative();
    }

    private native int readNative(byte[] bytes, int i) throws IOException;
    private native byte[] readAllBytesNative() throws IOException;
    private native boolean readBooleanNative() throws IOException;
    private native boolean[] readBooleanArrayNative() throws IOException;
    private native byte readByteNative() throws IOException;
    private native byte[] readByteArrayNative() throws IOException;
    private native Date readDateNative(boolean isOptional) throws IOException;
    private native double readDoubleNative() throws IOException;
    private native int readIntNative() throws IOException;
    private native int[] readIntArrayNative() throws IOException;
    private native long readLongNative() throws IOException;
    private native int readLengthNative() throws IOException;
    private native String readStringNative(boolean isOptional) throws IOException;

}
