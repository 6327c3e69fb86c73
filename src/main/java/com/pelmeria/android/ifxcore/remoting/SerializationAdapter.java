/*
 * Wraps any non-null object as a SerializableResource and writes it through a ResourceWriter,
 * choosing an encoding from its runtime type. serialize checks types in a fixed order. Objects
 * that already implement SerializableResource write themselves, and boxed primitives and strings
 * go to the matching writer call. Collections, maps and arrays are written as a length followed by
 * each element in a new adapter, so nested containers recurse. Any other class goes to an enum,
 * Ident or general resource serializer.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.util.Log;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.EnumSerializer;
import com.pelmeria.android.ifxcore.serialization.IdentSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public final class SerializationAdapter implements SerializableResource {

    /**
     * Null is rejected here, so collection elements, array elements and map keys must all be
     * non-null; only map values get a presence flag.
     */
    SerializationAdapter(Object object) { super();
        Objects.requireNonNull(object);
        _object = object;
    }

    @Override public void deserialize(final ResourceReader reader) throws IOException {
        throw new UnsupportedOperationException("class does not support deserialization (yet)");
    }

    @Override public void serialize(final ResourceWriter writer) throws IOException {
        // The SerializableResource check comes first, so a type that is also a Collection or Map
        // writes itself. Float goes through writeDouble and Short through writeInt, so 1.5f is
        // written by the same call as the double 1.5.
        try { if (_object instanceof SerializableResource) { ((SerializableResource)_object).serialize(writer); }
            else if (_object instanceof Float)      { writer.writeDouble     ((Float)_object); }
            else if (_object instanceof Double)     { writer.writeDouble     ((Double)_object); }
            else if (_object instanceof Short)      { writer.writeInt        (((Short)_object).intValue()); }
            else if (_object instanceof Integer)    { writer.writeInt        ((Integer)_object); }
            else if (_object instanceof Long)       { writer.writeLong       ((Long)_object); }
            else if (_object instanceof Boolean)    { writer.writeBoolean    ((Boolean)_object); }
            else if (_object instanceof Byte)       { writer.writeByte       ((Byte)_object); }
            else if (_object instanceof String)     { writer.writeString     ((String)_object); }
            else if (_object instanceof Collection) { serializeCollection    (writer, (Collection<?>)_object); }
            else if (_object instanceof Map)        { serializeMap           (writer, (Map<?,?>)_object); }
            else {
                final Class<?> type = _object.getClass();

                // Arrays of any component type, primitive ones included, are read reflectively by
                // serializeArray.
                if (type.isArray()) { serializeArray(writer, _object); }

                else {
                    final com.pelmeria.android.ifxcore.serialization.ObjectSerializer resourceSerializer;

                    try {
                        // Subclasses of the project Enum type use EnumSerializer, Ident subtypes
                        // use IdentSerializer, and every other class falls back to a
                        // ResourceSerializer built for its runtime class.
                        resourceSerializer = com.pelmeria.utils.collections.enumeration.Enum.class.isAssignableFrom(type) ?
                                new EnumSerializer(type) : Ident.class.isAssignableFrom(type) ? new IdentSerializer(type) : new ResourceSerializer(type, null);
                        resourceSerializer.serializeInstance(_object, writer);
                    } catch (SerializationException | ConfigurationException x) {
                        // Checked serializer failures are wrapped so they reach the outer catch,
                        // which logs them and rethrows the same exception.
                        throw new RuntimeException(x);
                    }
                }
            }
        }

        catch (RuntimeException x) {
            // Each nested adapter has its own catch, so a failure inside two containers is logged
            // three times, once per level, before it leaves the top call.
            Log.e("IFXRemoting", "serialization failure", x);

            throw x;
        }
    }

    private void serializeArray(final ResourceWriter writer, final Object object) throws IOException {
        final int length = Array.getLength(object);

        // The length prefix comes first so element count is known before the elements; an empty
        // array writes only 0.
        writer.writeLength(length);

        for (int index = 0; index < length; index ++) {
            new SerializationAdapter(Array.get(object, index)).serialize(writer);
        }
    }

    private void serializeCollection(final ResourceWriter writer, final Collection<?> collection) throws IOException {
        writer.writeLength(collection.size());

        for (Object element : collection) {
            new SerializationAdapter(element).serialize(writer);
        }
    }

    private void serializeMap(final ResourceWriter writer, final Map<?, ?> map) throws IOException {
        writer.writeLength(map.size());

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            new SerializationAdapter(entry.getKey()).serialize(writer);

            Object value = entry.getValue();

            // A presence flag precedes each value, so {a=null} writes length 1, the key a, then
            // false and nothing more.
            writer.writeBoolean(value != null);

            if (value != null) {
                new SerializationAdapter(value).serialize(writer);
            }
        }
    }

    private Object _object;
}
