/*
 * Encodes values into a byte stream through a DataOutputStream, in the layout StreamResourceReader
 * decodes. Primitive writes map directly onto DataOutputStream calls. Arrays and strings write a
 * length and then their contents. Optional values go through a shared helper that writes a
 * presence flag before the value. Values must be written in the order the reader will read them.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Writes the layout StreamResourceReader reads.
 */
public class StreamResourceWriter implements ResourceWriter {

    /**
     * This class never flushes or closes the wrapped stream, so the caller does both.
     */
    private final DataOutputStream _out;

    public StreamResourceWriter(OutputStream out) {
        _out = new DataOutputStream(out);
    }

    @Override public void writeLength(int value) throws IOException { _out.writeInt(value); }
    @Override public void writeByte(byte value) throws IOException { _out.writeByte(value); }
    /**
     * Widens the short to four bytes so readShort can read it back with readInt; -2 becomes the
     * bytes FF FF FF FE.
     */
    @Override public void writeShort(short value) throws IOException { _out.writeInt(value); }
    @Override public void writeInt(int value) throws IOException { _out.writeInt(value); }
    @Override public void writeLong(long value) throws IOException { _out.writeLong(value); }
    @Override public void writeDouble(double value) throws IOException { _out.writeDouble(value); }
    @Override public void writeBoolean(boolean value) throws IOException { _out.writeBoolean(value); }
    @Override public void write(byte[] value) throws IOException { _out.write(value); }
    /**
     * The prefix is the UTF-8 byte count, not the character count: "é" is one character but two
     * bytes, so its prefix is 2.
     */
    @Override public void writeString(String value) throws IOException { writeByteArray(value.getBytes(StandardCharsets.UTF_8)); }
    @Override public void writeDate(Date value) throws IOException { writeLong(value.getTime()); }

    @Override
    public void writeByteArray(byte[] value) throws IOException {
        // The length goes first so the reader knows how many bytes follow; an empty array writes
        // only a zero length.
        writeLength(value.length);
        write(value);
    }

    @Override
    public void writeBooleanArray(boolean[] value) throws IOException {
        writeLength(value.length);
        for (boolean v : value) writeBoolean(v);
    }

    @Override
    public void writeIntArray(int[] value) throws IOException {
        writeLength(value.length);
        for (int v : value) writeInt(v);
    }

    @Override
    public void writeStringArray(String[] value) throws IOException {
        writeLength(value.length);
        for (String v : value) writeString(v);
    }

    /**
     * present writes the flag before the value, so a null writes one false byte and a value writes
     * a true byte followed by the value.
     */
    @Override public void writeOptionalByte(Byte value) throws IOException { if (present(value)) writeByte(value); }
    @Override public void writeOptionalShort(Short value) throws IOException { if (present(value)) writeShort(value); }
    @Override public void writeOptionalInt(Integer value) throws IOException { if (present(value)) writeInt(value); }
    @Override public void writeOptionalLong(Long value) throws IOException { if (present(value)) writeLong(value); }
    @Override public void writeOptionalDouble(Double value) throws IOException { if (present(value)) writeDouble(value); }
    @Override public void writeOptionalBoolean(Boolean value) throws IOException { if (present(value)) writeBoolean(value); }
    @Override public void writeOptionalString(String value) throws IOException { if (present(value)) writeString(value); }
    @Override public void writeOptionalDate(Date value) throws IOException { if (present(value)) writeDate(value); }

    /**
     * Writes the presence flag and returns whether the caller should go on to write the value.
     */
    private boolean present(Object value) throws IOException {
        writeBoolean(value != null);
        return value != null;
    }
}
