/*
 * Builds a Deserializer for a target class by testing it against a fixed sequence of cases:
 * numbers (boxed or primitive), boolean, byte, String, arrays, List, Set, Map, and finally Enum,
 * Ident or any other resource type. Composite deserializers build their element, key and value
 * deserializers on each deserialize call by recursing into createDeserializerFor, so nesting works
 * to any depth. Every deserializer reads its values from the ResourceReader in stream order, and
 * each collection reads its length first.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.EnumSerializer;
import com.pelmeria.android.ifxcore.serialization.IdentSerializer;
import com.pelmeria.android.ifxcore.serialization.ObjectSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

class DeserializerFactory
{
  /**
   * Cases are tried in order and the first match wins. Each test asks whether clazz is a supertype
   * of the candidate, so an Object or Number target is caught by the Integer case and reads an
   * int, and a Collection or Iterable target reaches the List case.
   */
  public static <T> Deserializer<T> createDeserializerFor(Class<T> clazz, Type genericType)
  {
    // Boxed and primitive targets share one reader call, so an int and an Integer are read the
    // same way and no null marker is read.
    if (clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(Integer.TYPE)) {
      return (Deserializer<T>) new Deserializer<Integer>() {
        public Integer deserialize(ResourceReader reader) throws IOException {
          return reader.readInt();
        }
      };
    }
    if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(Long.TYPE)) {
      return (Deserializer<T>) new Deserializer<Long>() {
        public Long deserialize(ResourceReader reader) throws IOException {
          return reader.readLong();
        }
      };
    }
    if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(Double.TYPE)) {
      return (Deserializer<T>) new Deserializer<Double>() {
        public Double deserialize(ResourceReader reader) throws IOException {
          return reader.readDouble();
        }
      };
    }
    if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(Boolean.TYPE)) {
      return (Deserializer<T>) new Deserializer<Boolean>() {
        public Boolean deserialize(ResourceReader reader) throws IOException {
          return reader.readBoolean();
        }
      };
    }
    if (clazz.isAssignableFrom(Byte.class) || clazz.isAssignableFrom(Byte.TYPE)) {
      return (Deserializer<T>) new Deserializer<Byte>() {
        public Byte deserialize(ResourceReader reader) throws IOException {
          return reader.readByte();
        }
      };
    }
    if (clazz.isAssignableFrom(String.class)) {
      return (Deserializer<T>) new Deserializer<String>() {
        public String deserialize(ResourceReader reader) throws IOException {
          return reader.readString();
        }
      };
    }
    // An array carries no generic type, so its element deserializer gets null, and an array of
    // List, Set or Map elements throws IllegalArgumentException. For example, an int[] of length 3
    // reads readLength and then three readInt calls, and Array.set unwraps each Integer.
    if (clazz.isArray()) {
      return new Deserializer() {
        public Object deserialize(ResourceReader reader) throws IOException {
          Deserializer<?> elementDeserializer = DeserializerFactory.createDeserializerFor(clazz.getComponentType(), null);
          int count = reader.readLength();
          Object array = Array.newInstance(clazz.getComponentType(), count);
          for (int i = 0; i < count; i++) {
            Array.set(array, i, elementDeserializer.deserialize(reader));
          }
          return array;
        }
      };
    }
    // The List case needs genericType to name the element type, because the class alone does not
    // carry it after erasure.
    if (clazz.isAssignableFrom(List.class)) {
      if (genericType == null)
        throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
      return createDeserializerForList(genericType);
    }
    if (clazz.isAssignableFrom(Set.class)) {
      if (genericType == null)
        throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
      return createDeserializerForSet(genericType);
    }
    if (clazz.isAssignableFrom(Map.class)) {
      if (genericType == null)
        throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
      // Exactly two extracted arguments are needed, key first and value second. For example,
      // Map<String, List<Long>> gives String for the key, and List plus its generic type for the
      // value.
      final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(genericType).extractedArguments;
      if (extractedArguments.size() != 2) {
        throw new IllegalArgumentException("Unusual number of generic arguments");
      }
      return new Deserializer() {
        @Override
        public Map<?, ?> deserialize(ResourceReader reader) throws IOException {
          Pair<Class<?>, Type> keyArgument   = extractedArguments.get(0);
          Pair<Class<?>, Type> valueArgument = extractedArguments.get(1);
          Deserializer<?> keyDeserializer   = DeserializerFactory.createDeserializerFor(keyArgument.getFirst(), keyArgument.getSecond());
          Deserializer<?> valueDeserializer = DeserializerFactory.createDeserializerFor(valueArgument.getFirst(), valueArgument.getSecond());
          int count = reader.readLength();
          Map<Object, Object> map = new HashMap(count);
          for (int i = 0; i < count; i++) {
            Object key = keyDeserializer.deserialize(reader);
            Object mapValue = null;
            // Each entry is a key followed by a boolean presence flag, and a value is read only
            // when the flag is true, so an absent value becomes a null entry. A repeated key
            // overwrites the earlier entry, and the result is an unmodifiable view.
            boolean isValueNonNull = reader.readBoolean();
            if (isValueNonNull) {
              mapValue = valueDeserializer.deserialize(reader);
            }
            map.put(key, mapValue);
          }
          return Collections.unmodifiableMap(map);
        }
      };
    }
    // Fallback for all remaining classes: a subclass of the utils Enum uses EnumSerializer, an
    // Ident uses IdentSerializer, and anything else goes through ResourceSerializer. Setup and
    // serialization failures are rethrown unchecked, and an IOException from the reader passes
    // through.
    return reader -> {
        ObjectSerializer serializer;
        try {
            Class<? extends Object> enumClass = clazz;
            if (com.pelmeria.utils.collections.enumeration.Enum.class.isAssignableFrom(enumClass)) {
                serializer = new EnumSerializer(enumClass);
            }
            else if (Ident.class.isAssignableFrom(clazz)) {
                serializer = new IdentSerializer(clazz);
            }
            else {
                serializer = new ResourceSerializer(clazz, null);
            }
            return (T) serializer.createInstance(reader);
        }
        catch (ConfigurationException|SerializationException e) {
            throw new RuntimeException(e);
        }
    };
  }

  /**
   * Needs exactly one type argument; after the length, elements are read in stream order into an
   * unmodifiable list.
   */
  private static <T> Deserializer<T> createDeserializerForList(Type genericType)
  {
    final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(genericType).extractedArguments;
    if (extractedArguments.size() != 1) {
      throw new IllegalArgumentException("Unusual number of generic arguments");
    }
    return reader -> {
        Pair<Class<?>, Type> elementArgument = extractedArguments.get(0);
        Deserializer<?> elementDeserializer = DeserializerFactory.createDeserializerFor(elementArgument.getFirst(), elementArgument.getSecond());
        int count = reader.readLength();
        List<Object> list = new ArrayList(count);
        for (int i = 0; i < count; i++)
          list.add(elementDeserializer.deserialize(reader));
        return (T) Collections.unmodifiableList(list);
    };
  }

  /**
   * Same wire layout as a list, but the elements go into a HashSet, so duplicates collapse and a
   * length of 3 can give fewer than 3 elements.
   */
  private static <T> Deserializer<T> createDeserializerForSet(Type genericType)
  {
    final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(genericType).extractedArguments;
    if (extractedArguments.size() != 1) {
      throw new IllegalArgumentException("Unusual number of generic arguments");
    }
    return reader -> {
        Pair<Class<?>, Type> elementArgument = extractedArguments.get(0);
        Deserializer<?> elementDeserializer = DeserializerFactory.createDeserializerFor(elementArgument.getFirst(), elementArgument.getSecond());
        int count = reader.readLength();
        Set<Object> list = new HashSet(count);
        for (int i = 0; i < count; i++)
          list.add(elementDeserializer.deserialize(reader));
        return (T) Collections.unmodifiableSet(list);
    };
  }
}
