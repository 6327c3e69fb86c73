package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * A proxy whose native object writes and reads itself. For Java serialization the object is
 * replaced by its serialized bytes, since JNIObject cannot be instantiated by it; reading creates
 * a new object with the public no-argument constructor and hands it the bytes through init.
 */
public abstract class JNISerializable extends JNIObject implements SerializableResource, Serializable {

    protected JNISerializable(long peer) {
        super(peer);
    }

    public abstract void writeToWriter(JNIWriter writer) throws IOException;

    /**
     * Replaces this object's contents by the ones serialized in data.
     */
    protected abstract void init(byte[] data);

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writeToWriter(writer instanceof JNIWriter ? (JNIWriter) writer : JNIWriterWrapper.createWithManagedWriter(writer));
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        readFromReader(reader instanceof JNIReader ? (JNIReader) reader : JNIReaderWrapper.createWithManagedReader(reader));
    }

    /**
     * Replaces the native object's contents by the ones read.
     */
    protected native void readFromReader(JNIReader reader) throws IOException;

    protected Object writeReplace() throws ObjectStreamException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            serialize(new StreamResourceWriter(out));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot serialize " + this, e);
        }
        return new SerializedForm(getClass(), out.toByteArray());
    }

    private static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 1L;
        private final Class<? extends JNISerializable> _class;
        private final byte[] _data;

        SerializedForm(Class<? extends JNISerializable> cls, byte[] data) {
            _class = cls;
            _data = data;
        }

        private Object readResolve() throws ObjectStreamException {
            try {
                JNISerializable object = _class.getConstructor().newInstance();
                object.init(_data);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot deserialize " + _class.getName(), e);
            }
        }
    }
}
