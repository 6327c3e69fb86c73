/*
 * Serializes values into a native buffer held by the peer. Scalars and arrays go straight to
 * native methods, shorts are widened to ints, and a string array is written as its length followed
 * by each string. Optional values are a boolean presence flag followed by the value, except
 * strings and dates, which hand their optional flag to native code along with the value.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Writes into a native buffer, in the layout JNIReader reads.
 */
@Proxy
public class JNIWriter extends JNIObject implements ResourceWriter {

    protected JNIWriter(long peer) {
        super(peer);
    }

    @Override
    public native void writeLength(int value) throws IOException;

    @Override
    public native void writeByte(byte value) throws IOException;

    @Override
    public void writeShort(short value) throws IOException {
        // Shorts are stored as ints.
        writeInt(value);
    }

    @Override
    public native void writeInt(int value) throws IOException;

    @Override
    public native void writeLong(long value) throws IOException;

    @Override
    public native void writeDouble(double value) throws IOException;

    @Override
    public native void writeBoolean(boolean value) throws IOException;

    @Override
    public native void writeByteArray(byte[] value) throws IOException;

    @Override
    public native void writeBooleanArray(boolean[] value) throws IOException;

    @Override
    public native void writeIntArray(int[] value) throws IOException;

    @Override
    public native void write(byte[] value) throws IOException;

    @Override
    public void writeString(String value) throws IOException {
        writeStringNative(value, false);
    }

    @Override
    public void writeStringArray(String[] value) throws IOException {
        // The count comes first so the reader knows how many strings follow; a null array throws
        // NullPointerException here before anything is written.
        writeLength(value.length);
        for (String s : value) {
            // Each element takes the non-optional path, so no per-element presence flags are
            // written.
            writeStringNative(s, false);
        }
    }

    // An optional value is a boolean presence flag, followed by the value only when present.

    @Override
    public void writeOptionalByte(Byte value) throws IOException {
        writeBoolean(value != null);
        // Unboxing happens only after the null check, so null writes just a false flag and nothing
        // else.
        if (value != null) writeByte(value);
    }

    @Override
    public void writeOptionalShort(Short value) throws IOException {
        // A present Short is widened to Integer, which gives the same flag-then-int layout as
        // writeOptionalInt; for example, 5 becomes true followed by int 5.
        writeOptionalInt(value != null ? Integer.valueOf(value) : null);
    }

    @Override
    public void writeOptionalInt(Integer value) throws IOException {
        writeBoolean(value != null);
        if (value != null) writeInt(value);
    }

    @Override
    public void writeOptionalLong(Long value) throws IOException {
        writeBoolean(value != null);
        if (value != null) writeLong(value);
    }

    @Override
    public void writeOptionalDouble(Double value) throws IOException {
        writeBoolean(value != null);
        if (value != null) writeDouble(value);
    }

    @Override
    public void writeOptionalBoolean(Boolean value) throws IOException {
        writeBoolean(value != null);
        if (value != null) writeBoolean(value);
    }

    @Override
    public void writeOptionalString(String value) throws IOException {
        // The optional encoding is left to native code through the flag, instead of a writeBoolean
        // call here.
        writeStringNative(value, true);
    }

    @Override
    public void writeOptionalDate(Date value) throws IOException {
        writeDateNative(value, true);
    }

    @Override
    public void writeDate(Date value) throws IOException {
        writeDateNative(value, false);
    }

    private native void writeStringNative(String value, boolean isOptional) throws IOException;
    private native void writeDateNative(Date value, boolean isOptional) throws IOException;
}
