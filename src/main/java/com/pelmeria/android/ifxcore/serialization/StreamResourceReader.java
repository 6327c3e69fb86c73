/*
 * Decodes values from a byte stream in the layout StreamResourceWriter produces, leaving the
 * byte-level work to a DataInputStream wrapped around the given stream. Scalar reads map
 * one-to-one onto DataInputStream calls. Composite reads build on them: a byte array is a length
 * followed by that many bytes, and a string is such an array decoded as UTF-8. Other arrays are a
 * length followed by their elements, and optional values are a boolean flag followed by the value
 * only when the flag is true. Calls must follow the order of the matching writes, since nothing in
 * the stream marks where one value ends.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Reads the layout StreamResourceWriter writes: big-endian numbers, booleans as one byte, shorts
 * and lengths as ints, strings as a length and UTF-8 bytes, dates as epoch milliseconds, arrays as
 * a length and the elements, optional values as a presence flag and the value.
 */
public class StreamResourceReader implements ResourceReader {

    /**
     * Every read goes through this wrapper, so all methods share one position in the stream.
     */
    private final DataInputStream _in;

    public StreamResourceReader(InputStream in) {
        _in = new DataInputStream(in);
    }

    @Override public int readLength() throws IOException { return _in.readInt(); }
    @Override public byte readByte() throws IOException { return _in.readByte(); }
    /**
     * A short takes four bytes, matching the writer's writeInt; the cast keeps only the low 16
     * bits, so a stored 65537 reads back as 1.
     */
    @Override public short readShort() throws IOException { return (short) _in.readInt(); }
    @Override public int readInt() throws IOException { return _in.readInt(); }
    @Override public long readLong() throws IOException { return _in.readLong(); }
    @Override public double readDouble() throws IOException { return _in.readDouble(); }
    @Override public boolean readBoolean() throws IOException { return _in.readBoolean(); }
    /**
     * The length prefix is read first, and then exactly that many bytes.
     */
    @Override public byte[] readByteArray() throws IOException { return read(readLength()); }
    @Override public String readString() throws IOException { return new String(readByteArray(), StandardCharsets.UTF_8); }
    @Override public Date readDate() throws IOException { return new Date(readLong()); }

    @Override
    public boolean[] readBooleanArray() throws IOException {
        // A negative length makes the allocation throw NegativeArraySizeException before any
        // element is read.
        boolean[] values = new boolean[readLength()];
        for (int i = 0; i < values.length; i++) values[i] = readBoolean();
        return values;
    }

    @Override
    public int[] readIntArray() throws IOException {
        int[] values = new int[readLength()];
        for (int i = 0; i < values.length; i++) values[i] = readInt();
        return values;
    }

    @Override
    public String[] readStringArray() throws IOException {
        String[] values = new String[readLength()];
        for (int i = 0; i < values.length; i++) values[i] = readString();
        return values;
    }

    /**
     * The flag is read first; when it is false nothing more is read and null is returned, so the
     * stream stays aligned with the next value.
     */
    @Override public Byte readOptionalByte() throws IOException { return readBoolean() ? readByte() : null; }
    @Override public Short readOptionalShort() throws IOException { return readBoolean() ? readShort() : null; }
    @Override public Integer readOptionalInt() throws IOException { return readBoolean() ? readInt() : null; }
    @Override public Long readOptionalLong() throws IOException { return readBoolean() ? readLong() : null; }
    @Override public Double readOptionalDouble() throws IOException { return readBoolean() ? readDouble() : null; }
    /**
     * A present value takes two booleans: the presence flag, then the value itself.
     */
    @Override public Boolean readOptionalBoolean() throws IOException { return readBoolean() ? readBoolean() : null; }
    @Override public String readOptionalString() throws IOException { return readBoolean() ? readString() : null; }
    @Override public Date readOptionalDate() throws IOException { return readBoolean() ? readDate() : null; }

    @Override
    public byte[] read(int length) throws IOException {
        byte[] data = new byte[length];
        // readFully blocks until the array is full and throws EOFException if the stream ends
        // first, so a partly filled array is never returned.
        _in.readFully(data);
        return data;
    }

    @Override
    public byte[] readAllBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1, so it uses up everything left in the
        // stream and nothing can be read after it.
        for (int n; (n = _in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
