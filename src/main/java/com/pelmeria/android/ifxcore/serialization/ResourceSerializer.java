/*
 * Reflection-driven binary serialization of annotated objects: each @SerializableField of a class
 * and its superclasses becomes one typed read or write call on ResourceReader or ResourceWriter,
 * in a fixed order. Construction runs readClass, which classifies the class as a polymorphic base,
 * a polymorphic child or a plain class. It then builds one ResourceImplDescriptor per concrete
 * class, indexed by polymorphic type id, through readImplementation. Nested object, list, array
 * and map fields get their own serializers from a static cache that all instances share.
 * serializeInstance writes an optional type id byte, an optional version int and then every field
 * by its type code, and deserializeInstance reads the same sequence in the same order, so the two
 * switch statements must agree case by case. registerSubClass only works after the polymorphic
 * base's serializer is in that cache.
 */
package com.pelmeria.android.ifxcore.serialization;

import android.util.Log;
import android.util.SparseArray;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.annotations.SerializableFieldProxy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * Serializer for one root class: it holds either a single descriptor for that class or one
 * descriptor per registered polymorphic subclass, and chooses between them by the runtime class
 * when writing and by the type id byte when reading.
 */
@SuppressWarnings("ALL")
public class ResourceSerializer implements ObjectSerializer {
	
	private static final boolean DEBUG = false;
	
	/**
	 * Shared by every serializer; consulted when a subclass is registered and when a nested
	 * field's class is resolved, and the class it returns must extend the declared class or
	 * configuration fails.
	 */
	private static final OverrideClassRegistry _overrideClassRegistry = new OverrideClassRegistry();
	private static final MultiTypeSubclassRegistry _multiTypeSubclassRegistry = new MultiTypeSubclassRegistry();
	
	/**
	 * Wire layout of one concrete class: the field descriptors in read/write order, an optional
	 * version, the listener flag and the serializers for nested fields, all keyed by the compacted
	 * field index.
	 */
	private static class ResourceImplDescriptor {
		private Class<?> clazz;
		/**
		 * Wire order: fields of the topmost superclass come first, then each subclass in turn, and
		 * within a class fields are ordered by their annotated position.
		 */
		private FieldDescriptor[] fieldDescriptors;
		/**
		 * Null means no version int is written or read; otherwise the value read must match it
		 * exactly or SerializationVersionException is thrown.
		 */
		private Integer version;
		/**
		 * When true, onPreSerialize runs before any bytes of this object are written, and
		 * onPostDeserialize runs after all of its fields are set.
		 */
		private boolean implementsSerializationListener;
		/**
		 * Keyed by index into fieldDescriptors; filled only for type codes 22 (object), 23 (object
		 * array) and 24 (list).
		 */
		private SparseArray<ObjectSerializer> fieldResources;
        /**
         * Filled only for type code 29 (map); the first serializer handles keys and the second
         * handles values.
         */
        private SparseArray<Pair<ObjectSerializer,ObjectSerializer>> mapFieldResources;
		
		public ResourceImplDescriptor(Class<?> clazz) {
			this.clazz = clazz;
            fieldResources = new SparseArray<>();
            mapFieldResources = new SparseArray<>();
		}
		
		private String getResourceSimpleClassName() {
			return clazz.getSimpleName();
		}
	}
	
	/**
	 * Static and shared across all instances; getOrCreateResourceSerializer stores a new entry
	 * before parsing its class, so a field whose type refers back to a class still being parsed
	 * finds the unfinished serializer instead of recursing again.
	 */
	private static HashMap<Class<?>, ObjectSerializer> _resourcesCache = new HashMap<>();
	
	/**
	 * The class this serializer was constructed for; used in error messages and
	 * getResourceClassName, while the concrete classes actually written live in the descriptors.
	 */
	private Class<?> _clazz;
	
	/**
	 * If true then the Resource class implements this itself, we don't need a descriptor
	 */
	private boolean _implementsSerializable;

    /**
     * Set by readClass, so it stays null for a serializer built with parse=false until readClass
     * runs; decides whether a type id byte is read or written.
     */
    private PolymorphicType _polymorphic;

    /**
     * Indexed by polymorphic type id; a plain class, a polymorphic child, or a base with no
     * registered subclasses has one descriptor at index 0. Ids that are never registered leave
     * null gaps.
     */
    private ArrayList<ResourceImplDescriptor> _implDescriptors;

	public static MultiTypeSubclassRegistry getSubTypesRegistry() {
		return _multiTypeSubclassRegistry;
	}
	
    public static OverrideClassRegistry getOverrideClassRegistry() {
        return _overrideClassRegistry;
    }
	
	static void registerSubClass(Class<?> subclass, FieldConfiguration configuration) throws ConfigurationException {

        Class<?> polymorphicBaseClass = findPolymorphicBaseClass(subclass);

        if (polymorphicBaseClass == null) {
            throw new ConfigurationException("Cannot register class '" + subclass.getCanonicalName() + "' because it is not a descendant of a class which is annotated with @PolymorphicObject.");
		}
		
        ObjectSerializer baseWrapper = _resourcesCache.get(polymorphicBaseClass);

		if (baseWrapper == null) {
            throw new ConfigurationException("Cannot register class '" + subclass.getCanonicalName() + "' because polymorphic base class '" + polymorphicBaseClass.getCanonicalName() + "' is not registered.");
		}

        if (!(baseWrapper instanceof ResourceSerializer)) {
            throw new ConfigurationException("Cannot register class '" + subclass.getCanonicalName() + "' because the polymorphic base class '" + polymorphicBaseClass.getCanonicalName() + "' is not a Resource.");
		}

        ((ResourceSerializer) baseWrapper).addSubClass(subclass, configuration);
	}

    /**
     * Calls ordinal() reflectively and narrows the result to a signed byte, so ordinal 200 becomes
     * -56; the enum case of deserializeInstance maps it back with (val + 256) % 256. A null enum
     * value gives null.
     */
    private static Byte getOrdinalOfEnum(Object value) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		Byte val = null;

        if (value != null) {
            Method m = value.getClass().getMethod("ordinal");
            val = ((Integer) m.invoke(value)).byteValue(); // ordinal() always returns int
        }
        return val != null ? val.byteValue() : null;
	}

    /**
     * Pads the list with nulls until it holds size elements, so that set(index) works for any
     * index below size; for example a list of size 2 with size 5 gains nulls at indexes 2, 3 and
     * 4.
     */
    private static void ensureSize(ArrayList<?> list, int size) {
        // Prevent excessive copying while we're adding
        list.ensureCapacity(size);
        while (list.size() < size) {
            list.add(null);
        }
	}

    /**
     * Builds the descriptors at once through readClass, but does not put this serializer into the
     * shared cache.
     */
    public ResourceSerializer(Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException {
        this(clazz, configuration, true);
        
    }

	/**
	 * With parse=false, readClass is left to the caller; getOrCreateResourceSerializer uses this
	 * to cache the serializer before it parses the class.
	 */
	private ResourceSerializer(Class<?> clazz, FieldConfiguration configuration, boolean parse) throws ConfigurationException {

        _clazz = clazz;
		
        // Checks the root class only; the flag then covers every descriptor this serializer holds,
        // including polymorphic subclasses.
        if (SerializableResource.class.isAssignableFrom(clazz)) {
            _implementsSerializable = true;
        }
		
        if (parse) {
            readClass(clazz, configuration);
        }
    }

    public boolean isPolymorphicBase() {
        return _polymorphic == PolymorphicType.POLYMORPHIC_BASE;
    }

    public boolean implementsSerializable() {
        return _implementsSerializable;
    }

    /**
     * Reads whatever header the class kind needs, chooses the descriptor, creates the object with
     * its no-arg constructor and fills its fields. A polymorphic base reads a type id byte, a
     * child reads and discards the byte that serializeInstance writes for it, and a plain class
     * reads nothing. For example, with subclasses at ids 0 and 2 only, an id of 1 hits a null slot
     * and a SerializationException is thrown.
     */
    @Override
    public Object createInstance(ResourceReader in) throws IOException, SerializationException {
        // Zero selects the single descriptor of any non-base serializer, because readClass stores
        // it at index 0.
        byte typeId = 0;

        if (_polymorphic == PolymorphicType.POLYMORPHIC_BASE) {
            typeId = in.readByte();
        } else if (_polymorphic == PolymorphicType.POLYMORPHIC_CHILD) {
            // skip the type id written for polymorphic children
            in.readByte();
        }

        // The byte is signed, so wire values 128 to 255 arrive negative and fail the lower bound,
        // just as out-of-range or unregistered ids do.
        if (typeId >= 0 && typeId < _implDescriptors.size() && _implDescriptors.get(typeId) != null) {
            ResourceImplDescriptor descriptor = _implDescriptors.get(typeId);
            Class<?> clazz = descriptor.clazz;

            Object obj = clazz;

            try {
                // Needs an accessible no-arg constructor on the concrete class; a failure is
                // reported as SerializationException naming that class.
                obj = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new SerializationException("Cannot instantiate class " + clazz.getName() + ": " + e, e);
            }

            deserializeInstance(descriptor, obj, in);
            return obj;
        }

        throw new SerializationException("Error while creating an instance of class " + _clazz.getName() + ": invalid childId " + typeId);
	}

    public Class<?> getClazz() {
        return _clazz;
    }

    /**
     * Maps a type id to its registered class; an id outside the list gives null.
     */
    public Class<?> getSubClass(int typeId) {
        if (typeId >= 0 && typeId < _implDescriptors.size()) {
            return _implDescriptors.get(typeId).clazz;
        }

        return null;
    }

    /**
     * For a caller that already has an instance: it picks the descriptor whose class equals the
     * runtime class exactly, so an object of an unregistered subclass of a registered class is
     * rejected.
     */
    public void deserializeInstance(Object instance, ResourceReader in) throws IOException, SerializationException {
        ResourceImplDescriptor descriptor = null;

        for (int i = 0; i < _implDescriptors.size(); i++) {
            ResourceImplDescriptor desc = _implDescriptors.get(i);
            if (desc != null && desc.clazz.equals(instance.getClass())) {
                descriptor = desc;
            }

        }

        if (descriptor != null) {
            deserializeInstance(descriptor, instance, in);
        } else {
            throw new SerializationException("Cannot deserialize object of unregistered class " + instance.getClass().getName());
        }
    }

    /**
     * Reads fields in exactly the order serializeInstance writes them for the same descriptor, and
     * any change to one side must be mirrored on the other.
     */
    public void deserializeInstance(ResourceImplDescriptor desc, Object instance, ResourceReader in) throws IOException, SerializationException {
		
        // Self-serializing classes own the whole format, so the version check and the listener
        // callback below never run for them.
        if (_implementsSerializable) {
            ((SerializableResource) instance).deserialize(in);
            return;
        }
		
        Class<?> clazz = instance.getClass();

        // The version int comes before all fields, matching the single writeInt in
        // serializeInstance.
        if (desc.version != null) {
            int version = in.readInt();

            if (version != desc.version) {
                throw new SerializationVersionException(clazz, desc.version, version);
            }
        }
		
        FieldDescriptor[] fields = desc.fieldDescriptors;

        // i indexes fieldDescriptors and the compacted fieldResources and mapFieldResources maps
        // alike, which is why readImplementation compacts all three together.
        for (int i = 0; i < fields.length; i++) {
            short type = fields[i].type;
            Field  field    = fields[i].field;
            boolean optional = fields[i].optional;
            // Kept only so that the exception wrappers below can name the failing field.
            String debugString = fields[i].field.getName();

            try{
                // Each case handles one type code taken from the SerializableField annotation; a
                // code without a case is only logged, and it reads no bytes.
                switch (type) {
                    case 0: // boolean

                        // Optional values come back boxed and may be null, so they are stored with
                        // set; this needs a wrapper-typed field, since setting null on a primitive
                        // field throws.
                        if (optional) {
                            field.set(instance, in.readOptionalBoolean());
                        } else {
                            field.setBoolean(instance, in.readBoolean());
                        }
                        break;

                        /**
                         *||
                         * Numeric types
                         **/
                    case 1: // byte
                        if (optional) {
                            field.set(instance, in.readOptionalByte());
                        } else {
                            field.setByte(instance, in.readByte());
                        }
                        break;

                    case 3: // short
                        if (optional) {
                            field.set(instance, in.readOptionalShort());
                        } else {
                            field.setShort(instance, in.readShort());
                        }
                        break;

                    case 6: // integer
                        if (optional) {
                            field.set(instance, in.readOptionalInt());
                        } else {
                            field.setInt(instance, in.readInt());
                        }
                        break;


                    case 10: // long
                        if (optional) {
                            field.set(instance, in.readOptionalLong());
                        } else {
                            field.setLong(instance, in.readLong());
                        }
                        break;

                    case 11: // BigDecimal
                        if (optional) {
                            field.set(instance, in.readOptionalDecimal());
                        } else {
                            field.set(instance, in.readDecimal());
                        }
                        break;

                    case 12: // double
                        if (optional) {
                            field.set(instance, in.readOptionalDouble());
                        } else {
                            field.setDouble(instance, in.readDouble());
                        }
                        break;

                        /**
                         * ||
                         * Character types
                         **/
                    case 13: // String
                        if (optional) {
                            field.set(instance, in.readOptionalString());
                        } else {
                            field.set(instance, in.readString());
                        }
                        break;

                    case 14: // Date
                        if (optional) {
                            field.set(instance, in.readOptionalDate());
                        } else {
                            field.set(instance, in.readDate());
                        }
                        break;
                    // Boolean, int and string arrays have no presence marker on the wire, so an
                    // optional flag on them is a configuration error reported as a
                    // SerializationException.
                    case 16: // boolean arrays are not optional

                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        } else {
                            field.set(instance, in.readBooleanArray());
                        }
                        
                        break;

                    // The presence boolean is written by the byte-array case of serializeInstance;
                    // when it is false the field is left as the constructor set it, not cleared.
                    case 17: // byte arrays can be optional
                        if (optional) {
                            boolean bool = in.readBoolean();

                            if (bool) {
                                field.set(instance, in.readByteArray());
                            }
                        } else {
                            field.set(instance, in.readByteArray());
                        }

                        break;

                    case 18: // integer arrays are not optional
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        } else {
                            field.set(instance, in.readIntArray());
                        }
                        break;

                    case 19: // string arrays are not optional
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        } else {
                            field.set(instance, in.readStringArray());
                        }
                        break;

                    // For an optional field the presence boolean is read first; the nested
                    // serializer then reads its own type id if the field's class is a polymorphic
                    // base.
                    case 22: // class
                        if (!optional || in.readBoolean()) {
                            ObjectSerializer wrapper = desc.fieldResources.get(i);
                            Object childInstance = wrapper.createInstance(in);

                            // The cast checks the created object against the declared field type
                            // before it is stored.
                            field.set(instance, field.getType().cast(childInstance));
                        }
                        break;

                    // The stored length counts only the non-null elements that were written, so
                    // null slots vanish: [a, null, b] is written with length 2 and read back as
                    // [a, b].
                    case 23: // object array
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        } else {
                            int length = in.readLength();
                            if (length < 0) {
                                throw new IllegalArgumentException("Invalid length: " + length);
                            }
                            Class<?> fieldClass = field.getType().getComponentType();
                            ObjectSerializer wrapper = desc.fieldResources.get(i);
                            List<Object> elements = new ArrayList<>();

                            for (int j = 0; j < length; j++) {
                                Object o = wrapper.createInstance(in);
                                elements.add(o);
                            }

                            // The array is created with the field's component type, so a field
                            // typed Foo[] receives a real Foo[] rather than an Object[].
                            Object[] array = (Object[]) Array.newInstance(fieldClass, elements.size());
                            elements.toArray(array);

                            field.set(instance, array);
                        }
                        break;

                    // The field always receives an ArrayList, and null entries are missing, for
                    // the same reason as in object arrays.
                    case 24: // object collection

                        if (optional) {
                            throw new IllegalArgumentException("lists are never optional");
                        } else {
                            int length = in.readLength();
                            if (length < 0) {
                                throw new IllegalArgumentException("Invalid length: " + length);
                            }
                            List<Object> list = new ArrayList<>();
                            ObjectSerializer wrapper = desc.fieldResources.get(i);

                            for (int j = 0; j < length; j++) {
                                Object o = wrapper.createInstance(in);
                                list.add(o);
                            }

                            field.set(instance, list);
                        }
                        break;

                    // readAllBytes takes the rest of the input, so no field placed after this one
                    // can find data.
                    case 26: // all bytes - not optional

                        if (optional) {
                            throw new IllegalArgumentException("Remaining data is never optional");
                        } else {
                            field.set(instance, in.readAllBytes());
                        }
                        break;

                    // A bare length value with no presence marker; the optional flag is ignored
                    // for this type.
                    case 27: // length

                        field.setInt(instance, in.readLength());
                        break;
                    // Enums are stored as one ordinal byte; an optional null leaves the field
                    // untouched.
                    case 28: // enum
                        Byte val;

                        if (optional) {
                            val = in.readOptionalByte();
                        } else {
                            val = in.readByte();
                        }

                        if (val != null) {
                            // Undoes the signed narrowing done on write: -56 becomes (-56 + 256) %
                            // 256 = 200, while 5 stays 5.
                            int unsignedIndex = (val + 256) % 256;
                            // An ordinal beyond the enum's constants raises
                            // ArrayIndexOutOfBoundsException, which the catch below wraps as
                            // SerializationException.
                            Object enumConstant = field.getType().getEnumConstants()[unsignedIndex];
                            field.set(instance, enumConstant);
                        }
                        break;

                    // Wire format per map: a length, then for each entry its key, a presence
                    // boolean and the value if it is present.
                    case 29:
                        // map - not optional
                        if (optional) {
                            throw new IllegalArgumentException("Map fields are never optional");
                        }
                        // Unlike the array and list cases there is no negative check here; a
                        // negative length just skips the loop and gives an empty map.
                        int length = in.readLength();
                        // LinkedHashMap keeps the entries in their wire order.
                        Map<Object, Object> newMap = new LinkedHashMap<>();

                        Pair<ObjectSerializer, ObjectSerializer> pair = desc.mapFieldResources.get(i);

                        ObjectSerializer keyObjectSerializer = pair.getFirst();
                        ObjectSerializer valueObjectSerializer = pair.getSecond();

                        for (int j = 0; j < length; j++) {
                            Object keyObject = keyObjectSerializer.createInstance(in);
                            Object valueObject = null;
                            if(in.readBoolean()){
                                valueObject = valueObjectSerializer.createInstance(in);
                            }
                            // A repeated key overwrites the earlier value, so the map may end up
                            // smaller than the stated length.
                            newMap.put(keyObject, valueObject);
                        }
                        field.set(instance, newMap);
                        break;

                    default:
                        Log.e("IFXCore", "unsupported field type: " + type);
                }
                
            }catch(IOException io){
                IOException e = new IOException("Could not deserialize field '" + debugString + "' of class '" + clazz.getName() + "' " + io, io);
                throw e;
                
            } catch(Throwable t) {
                SerializationException e = new SerializationException("Could not deserialize field '" + debugString + "' of class '" + clazz.getName() + "' " + t, t);
                throw e;
            }
            
        }

        // Runs only after every field is set, so the callback sees the fully restored object.
        if (desc.implementsSerializationListener) {
            ((SerializationListener) instance).onPostDeserialize();
        }
	}
	
	/**
	 * Finds the descriptor for the exact runtime class, writes a type id byte for any polymorphic
	 * class, then a version if one is set, then every field in descriptor order. The type id comes
	 * from the object's Polymorphic.getType(), not from the descriptor index, so the two must
	 * agree for createInstance to pick the same class on reading.
	 */
	@Override
	public void serializeInstance(Object instance, ResourceWriter out) throws IOException, SerializationException {
		
        // Delegates the whole format to the object, so no type id, version or listener callback is
        // written or run here.
        if (_implementsSerializable) {
            ((SerializableResource) instance).serialize(out);
            return;
        }

        ResourceImplDescriptor descriptor = null;

        for (int i = 0; i < _implDescriptors.size(); i++) {
            ResourceImplDescriptor desc = _implDescriptors.get(i);
            if (desc != null && desc.clazz.equals(instance.getClass())) {

                // Children write the byte as well, and a child's createInstance skips it, so child
                // and base streams share one layout.
                if (_polymorphic != PolymorphicType.NOT_POLYMORPHIC) {
                    // write childId
                    if (!(instance instanceof Polymorphic)) {
                        throw new SerializationException("Polymorphic child (" + _polymorphic + ") does not implement " + Polymorphic.class.getName());
                    }

                    Polymorphic poly = (Polymorphic) instance;

                    // The cast keeps the low 8 bits of getType(), so an id of 200 is written as
                    // -56.
                    byte id = (byte) poly.getType();

                    out.writeByte(id);
                }

                descriptor = desc;

            }
        }

        if (descriptor == null) {
            throw new SerializationException("No registered resource class found for object: " + instance.getClass().getName());
        }

        // Runs before the version and the fields are written, so the callback can still change the
        // values that get written.
        if (descriptor.implementsSerializationListener) {
            ((SerializationListener) instance).onPreSerialize();
        }
		
        Class<?> clazz = instance.getClass();

        if (descriptor.version != null) {
            out.writeInt(descriptor.version);
        }

        FieldDescriptor[] fields = descriptor.fieldDescriptors;

        for (int i = 0; i < fields.length; i++) {
            short type = fields[i].type;
            Field  field    = fields[i].field;
            boolean optional = fields[i].optional;
            String debugString = fields[i].field.getName();

            try{
                switch (type) {
                    case 0: // boolean
                        if (optional) {
                            out.writeOptionalBoolean((Boolean) field.get(instance));
                        } else {
                            out.writeBoolean(field.getBoolean(instance));
                        }
                        break;
						
                    case 1: // byte
						
                        // Non-optional bytes and shorts are read with getInt, which reflection
                        // widens from byte or short fields.
                        if (optional) {
                            out.writeOptionalByte((Byte) field.get(instance));
                        } else {
                            out.writeByte((byte) field.getInt(instance));
                        }

                        break;

                    case 3: // short

                        if (optional) {
                            out.writeOptionalShort((Short) field.get(instance));
                        } else {
                            out.writeShort((short) field.getInt(instance));
                        }

                        break;

                    case 6: // integer
                        if (optional) {
                            out.writeOptionalInt((Integer) field.get(instance));
                        } else {
                            out.writeInt(field.getInt(instance));
                        }
                        break;

                    case 10: // long
                        if (optional) {
                            out.writeOptionalLong((Long) field.get(instance));
                        } else {
                            out.writeLong(field.getLong(instance));
                        }
                        break;

                    case 11: // BigDecimal
                        // How a null decimal is handled is left to the writer for both the
                        // optional and the plain variant.
                        BigDecimal decimal = (BigDecimal) field.get(instance);
                        if (optional) {
                            out.writeOptionalDecimal(decimal);
                        } else {
                            out.writeDecimal(decimal);
                        }
                        break;

                    case 12: // double

                        if (optional) {
                            out.writeOptionalDouble((Double) field.get(instance));
                        } else {
                            out.writeDouble(field.getDouble(instance));
                        }

                        break;
						
                    case 13: // String

                        String str = (String) field.get(instance);

                        if (optional) {
                            out.writeOptionalString(str);
                        } else {
                            out.writeString(str);
                        }

                        break;

                    case 14: // Date

                        Date date = (Date) field.get(instance);

                        if (optional) {
                            out.writeOptionalDate(date);
                        } else {
                            out.writeDate(date);
                        }

                        break;
						
                    case 16: // boolean arrays are not optional
						
                        boolean[] bools = (boolean[]) field.get(instance);

                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        } else {
                            out.writeBooleanArray(bools);
                        }
                        break;
						
                    case 17: // byte arrays can be optional

                        byte[] bytes = (byte[]) field.get(instance);
						
                        // The explicit presence boolean is what the byte-array case of
                        // deserializeInstance reads before deciding whether to read data.
                        if (optional) {
                            boolean hasValue = (bytes != null);
                            out.writeBoolean(hasValue);
                            if (hasValue) {
                                out.writeByteArray(bytes);
                            }
                        } else {
                            out.writeByteArray(bytes);
                        }
                        break;

                    case 18: // integer arrays are not optional

                        int[] ints = (int[]) field.get(instance);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        } else {
                            out.writeIntArray(ints);
                        }
                        break;

                    case 19: // string arrays are not optional

                        String[] strings = (String[]) field.get(instance);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        } else {
                            out.writeStringArray(strings);
                        }
                        break;
						
                    case 22: // class
						
                        // The nested serializer writes its own type id if the field's class is a
                        // polymorphic base, so a subclass value is restored as that subclass.
                        Object obj = field.get(instance);

                        if (optional) {
                            out.writeBoolean(obj != null);
                        }

                        if (obj != null) {
                            ObjectSerializer wrapper = descriptor.fieldResources.get(i);
                            wrapper.serializeInstance(obj, out);
                        } else if (!optional) {
                            throw new IllegalArgumentException("Encountered null in a non-optional field");
                        }

                        break;

                    case 23: // object array
						
                        Object object = field.get(instance);
						
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        } else {
                            // Two passes: the first counts non-null elements so the length matches
                            // what is written, and the second writes them.
                            int length = Array.getLength(object);
                            int nonNull = 0;
                            for (int j = 0; j < length; j++) {
                                if (Array.get(object, j) != null) {
                                    nonNull++;
                                }
                            }
                            out.writeLength(nonNull);
                            ObjectSerializer wrapper = descriptor.fieldResources.get(i);
							
                            for (int j = 0; j < length; j++) {
                                Object child = Array.get(object, j);
								
                                if (child != null) { // null entries are skipped and not counted in the length
                                    wrapper.serializeInstance(child, out);
                                }
                            }
                        }

                        break;

                    case 24: // collection
						
                        List<?> list = (List<?>) field.get(instance);
						
                        if (optional) {
                            throw new IllegalArgumentException("List fields are never optional");
                        } else {
                            int count = list.size();
                            int nonNull = 0;
                            for (Object element : list) {
                                if (element != null) {
                                    nonNull++;
                                }
                            }
                            out.writeLength(nonNull);
                            // Comes from fieldResources at index i, the same index the read path
                            // uses, resolved to the list's element type.
                            ObjectSerializer wrapper = descriptor.fieldResources.get(i);
							
                            for (int j = 0; j < count; j++) {
                                Object entry = list.get(j);
                                if (entry != null) {
                                    wrapper.serializeInstance(entry, out);
                                }
                            }
                        }

                        break;
						
                    case 26: // bytes
						
                        // Written with no length prefix, so the reader must use readAllBytes; a
                        // null array writes nothing.
                        byte[] raw = (byte[]) field.get(instance);
                        boolean hasValue = (raw != null);
						
                        if (optional) {
                            throw new RuntimeException("remaining bytes cannot be an optional field");
                        } else {
                            if (hasValue) {
                                out.write(raw);
                            }
                        }
						
                        break;
						
                    // The int is written through writeLength so that readLength on the other side
                    // gets the same encoding.
                    case 27: // length
                        out.writeLength(field.getInt(instance));
                        break;


                    case 28: // enum

                        Object enumObject = field.get(instance);

                        if (optional) {
                            Byte ordinal = getOrdinalOfEnum(enumObject);
                            out.writeOptionalByte(ordinal);
                        } else {
                            Byte result = getOrdinalOfEnum(enumObject);
                            // A null enum in a non-optional field raises NullPointerException
                            // here, which the catch below wraps as SerializationException.
                            if (result == null) {
                                throw new NullPointerException("non-optional field is null: " + field);
                            }
                            out.writeByte(result);
                        }
                        break;

                    case 29:

                        if (optional) {
                            throw new IllegalArgumentException("Map fields are never optional");
                        } else {
                            // A null map is written as length 0, so it reads back as an empty map
                            // rather than null.
                            Map<?, ?> map = (Map) field.get(instance);
                            if (map == null) {
                                out.writeLength(0);
                            } else {
                                out.writeLength(map.size());

                                Pair<ObjectSerializer, ObjectSerializer> pair = descriptor.mapFieldResources.get(i);
                                ObjectSerializer keyObjectSerializer = pair.getFirst();
                                ObjectSerializer valueObjectSerializer = pair.getSecond();
                                // The wire order follows the map's iteration order, and each value
                                // is looked up again with get.
                                for (Object key : map.keySet()) {
                                    keyObjectSerializer.serializeInstance(key, out);
                                    Object value = map.get(key);
                                    // Null values get a false presence boolean and no value bytes,
                                    // which the read loop mirrors.
                                    if(value == null){
                                        out.writeBoolean(false);
                                    }
                                    else{
                                        out.writeBoolean(true);
                                        valueObjectSerializer.serializeInstance(value, out);
                                    }
                                }
                            }
                        }
                        break;

                    default:
                        Log.e("IFXCore", "unsupported field type: " + type);

                }
                
            }catch(IOException io){
                IOException e = new IOException("Could not serialize field '" + debugString + "' of class '" + clazz.getName() + "'" + io, io);
                throw e;

                
        
            } catch(Throwable t) {
                SerializationException e = new SerializationException("Could not serialize field '" + debugString + "' of class '" + clazz.getName() + "'" + t, t);
                throw e;
            }
            
        }
    }

    /**
     * Replaces every dot with a slash, so com.example.Foo becomes com/example/Foo; a nested class
     * keeps its $ separator.
     */
    public String getResourceClassName() {
        return _clazz.getName().replaceAll("\\.", "/");
    }

    /**
     * Builds a throwaway instance with the no-arg constructor only to ask Polymorphic.getType()
     * for the subclass id; a class that is not Polymorphic or cannot be instantiated surfaces as
     * ConfigurationException.
     */
    public void addSubClass(Class<?> cls, FieldConfiguration configuration) throws ConfigurationException {

        try {
            Polymorphic p = ((Polymorphic) cls.newInstance());

            setSubClass(p.getType(), cls, configuration);
        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new ConfigurationException("Cannot register class " + cls, e);
        }
    }

	/**
	 * Resolves any override for the subclass, builds its descriptor and stores it at index
	 * subType. For example, with an empty list and subType 2, ensureSize gives [null, null, null]
	 * and slot 2 is set; a later subType 0 finds slot 0 null and fills it; a second registration
	 * for 2 throws ConfigurationException.
	 */
	public void setSubClass(int subType, Class<?> subClass, FieldConfiguration configuration) throws ConfigurationException {

        Class<?> overrideClass = getOverrideClassRegistry().getOverrideClass(subClass);

        // The replacement class must be the subclass itself or a descendant of it, because its
        // descriptor is what gets matched against runtime classes.
        if (!subClass.isAssignableFrom(overrideClass)) {
            throw new IllegalArgumentException("Error in class " + subClass.getName() + ": Class " + overrideClass.getName() + " does not extend " + subClass.getName());
        }
		
        // The descriptor records overrideClass, so serializeInstance matches instances of the
        // override class, not of the declared subclass.
        ResourceImplDescriptor desc = readImplementation(overrideClass, configuration);

        // Fast path for ids registered in ascending order: the new id equals the list size, so it
        // can be appended.
        if (subType == _implDescriptors.size()) {
            _implDescriptors.add(desc);
        } else {
            ensureSize(_implDescriptors, subType + 1);

            ResourceImplDescriptor existingDesc = _implDescriptors.get(subType);

            if (existingDesc != null) {
                throw new ConfigurationException("Cannot register " + overrideClass.getSimpleName() + " for subtype " + subType + ". Already registered type as " + existingDesc.getResourceSimpleClassName());
            }

            _implDescriptors.set(subType, desc);
		}
	}

    /**
     * Resets the descriptor list and fills it again. A polymorphic base collects its subclasses
     * from the annotation and the registry into a set, which drops duplicates, and registers each
     * one; placement is by id, so the set's order does not matter. A base with no subclasses, a
     * child or a plain class gets its own descriptor at index 0.
     */
    private void readClass(Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException {
        _implDescriptors = new ArrayList<>();

        boolean readImplementation;


        _polymorphic = readPolymorphicType(clazz);

        if (_polymorphic == PolymorphicType.POLYMORPHIC_BASE) {
            PolymorphicObject polyAnnot = clazz.getAnnotation(PolymorphicObject.class);

            // classes declared in PolymorphicObject annotation
            List<Class<?>> subtypesStatic = Arrays.asList(polyAnnot.classes());


			Set<Class<?>> allSubtypes = new HashSet<>();
			
            allSubtypes.addAll(subtypesStatic);

            allSubtypes.addAll(getSubTypesRegistry().getSubclasses(clazz));

            if (allSubtypes.size() > 0) {
                readImplementation = false;

                for (Class<?> subType : allSubtypes) {
                    addSubClass(subType, configuration);
                }
            } else {
                // no classes registered
                readImplementation = true;
            }
        } else {
            readImplementation = true;
        }

        if (readImplementation) {
            ResourceImplDescriptor desc = readImplementation(clazz, configuration);
            _implDescriptors.add(desc);
        }
    }

    /**
     * Walks the class chain from the topmost superclass down. Each class's annotated fields go to
     * slot position + offset, where offset counts the serializable fields of the classes already
     * visited. Positions within one class must run 0..n-1. Removed fields leave gaps, which are
     * squeezed out at the end together with the nested-serializer maps.
     */
    private ResourceImplDescriptor readImplementation(Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException {
        
        ResourceImplDescriptor desc = new ResourceImplDescriptor(clazz);
        // getFields lists the most derived class first, which is why the loop below runs
        // backwards.
        Field[][] fields = getFields(clazz);
        int numFields = 0;

        // first count all fields
        for (Field[] list : fields) {
            numFields += list.length;
        }

        // Sized by all declared fields as an upper bound; unused slots stay null and are dropped
        // during compaction.
        FieldDescriptor[] fieldDescriptors = new FieldDescriptor[numFields];

        // read class annotation
        Serializable cls = clazz.getAnnotation(Serializable.class);

        if (cls != null) {
            int versionAnno = cls.version();

            // if a class version is set, remember it
            if (versionAnno != -1) {
                // -1 in the annotation means unversioned, and desc.version then stays null.
                desc.version = versionAnno;
            }
        }

        if (SerializationListener.class.isAssignableFrom(clazz)) {
            desc.implementsSerializationListener = true;
        }

        int position = 0;
        int fieldNum = 0;

        // - check classes from base to this one
        // - track position

        for (int i = fields.length - 1; i >= 0; i--) {
            // Tracked per class so that the contiguity check below applies to each class on its
            // own.
            short maxPosition = -1;
            int numSerializable = 0;

            for (int j = 0; j < fields[i].length; j++) {
                Field field = fields[i][j];
                String fieldName = field.getName();


                SerializableField fieldAnno = field.getAnnotation(SerializableField.class);

                if (fieldAnno != null) {
                    numSerializable++;

                    SerializableFieldProxy anno = new SerializableFieldProxy(fieldAnno);

                    FieldDescriptor descriptor = new FieldDescriptor();
                    short key = anno.key();

                    // A removable field needs a key and a configuration. When the configuration
                    // says it is removed, its position still counts toward maxPosition and
                    // numSerializable, so the contiguity check passes, and its slot stays null.
                    if (anno.removable()) {
                        if (key == -1) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field '" + fieldName + "' is removable but there is no key specified.");
                        }
                        if (configuration == null) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field '" + fieldName + "' is removable but there is no field configuration object.");
                        }
                        if (configuration.isFieldRemoved(key)) {
                            if (anno.position() > maxPosition) {
                                maxPosition = (short) anno.position();
                            }
                            continue;
                        }
                    }
                    descriptor.field = field;
                    descriptor.type = anno.type();
                    // configurable field: the actual type comes from the configuration
                    if (descriptor.type == 25) {
                        if (configuration == null) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field '" + fieldName + "' is configurable but there is no field configuration object.");
                        }
                        if (key == -1) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field '" + fieldName + "' is configurable but there is no key specified.");
                        }
                        descriptor.type = configuration.getFieldType(key);
                        if (descriptor.type == -1) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field '" + fieldName + "' is configurable but the configuration contains no value.");
                        }
                    }

                    descriptor.optional = anno.optional();
                    descriptor.position = anno.position();
                    // Example: the base class has two serializable fields at positions 0 and 1, so
                    // position is 2 here, and a subclass field at position 0 lands at idx 2.
                    int idx = descriptor.position + position;

                    if (descriptor.position > maxPosition) {
                        maxPosition = (short) descriptor.position;
                    }

                    if (descriptor.position >= numFields) {
                        throw new ConfigurationException("Error in class " + clazz.getName() + ": Invalid position value of field '" + fieldName + "'. Values must be in consecutive order (0,1,...,n)");
                    }

                    // A second field claiming the same position in the same class would overwrite
                    // the first, so it is rejected.
                    if (fieldDescriptors[idx] != null) {
                        throw new ConfigurationException("Error in class " + clazz.getName() + ": Duplicate position value of field: " + fieldName);
                    }

                    // The position must also fall within the declared field count of this class,
                    // and must not be negative.
                    if (descriptor.position < 0 || descriptor.position >= fields[i].length) {
                        throw new ConfigurationException("Error in class " + clazz.getName() + ": Invalid position value of field '" + fieldName + "'. Values must be in consecutive order (0,1,...,n)");
                    }

                    // Types 22, 23 and 24 need a nested serializer for the object class, the array
                    // component class or the list element class.
                    if ((descriptor.type == 22 || descriptor.type == 23 || descriptor.type == 24)) {
                        // in case of an object, store descriptions for the object
                        Class<?> fieldClass = null;

                        if (descriptor.type == 22) {
                            fieldClass = field.getType();

                        } else if (descriptor.type == 23) {
                            fieldClass = field.getType().getComponentType();

                            if (fieldClass == null) {
                                throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName + " is not an array");
                            }

                        } else if (descriptor.type == 24) {
                            Type type = field.getGenericType();

                            if (!(type instanceof ParameterizedType)) {
                                throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName + " is not a ParameterizedType");
                            }

                            ParameterizedType typeParams = (ParameterizedType) type;

                            if (!typeParams.getRawType().equals(List.class)) {
                                throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName + " is not a java.util.List");
                            }

                            // A wildcard is narrowed to its bound: List<? extends Foo> gives Foo,
                            // and List<?> gives its upper bound Object.
                            Type listType1 = typeParams.getActualTypeArguments()[0];

                            if (listType1 instanceof WildcardType) {
                                WildcardType wt1 = (WildcardType) listType1;

                                if (wt1.getUpperBounds().length != 0) {
                                    listType1 = wt1.getUpperBounds()[0];
                                } else if (wt1.getLowerBounds().length != 0) {
                                    listType1 = wt1.getLowerBounds()[0];
                                }
                            }

                            fieldClass = (Class<?>) listType1;
                        } else {
                            throw new RuntimeException("Unsupported field type: " + descriptor.type);
                        }

                        Class<?> check = fieldClass;

                        // The override registry may replace the element class; the replacement
                        // must extend the declared class.
                        fieldClass = getOverrideClassRegistry().getOverrideClass(fieldClass);
                        if (!check.isAssignableFrom(fieldClass)) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Class " + fieldClass.getName() + " does not extend " + check.getName() + " for field " + fieldName);
                        }

                        // Served from the shared cache, so every field of the same class shares
                        // one serializer.
                        ObjectSerializer wrapper = getOrCreateResourceSerializer(configuration, fieldClass);
                        // Stored under the uncompacted idx here and renumbered by the compaction
                        // loop at the end.
                        desc.fieldResources.put(idx, wrapper);

                    }else if(descriptor.type == 29){

                        Type type = field.getGenericType();

                        if (!(type instanceof ParameterizedType)) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName + " is not a ParameterizedType");
                        }

                        ParameterizedType typeParams = (ParameterizedType) type;

                        if (!typeParams.getRawType().equals(Map.class)) {
                            throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName + " is not a java.util.Map");
                        }

                        Type keyType = typeParams.getActualTypeArguments()[0];
                        Type valueType = typeParams.getActualTypeArguments()[1];

                        // Key and value types are cast straight to Class and resolved through the
                        // same cache, so for example Integer keys get IntegerSerializer.
                        ObjectSerializer keyObjectSerializer = getOrCreateResourceSerializer(configuration, (Class<?>)keyType);
                        ObjectSerializer valueObjectSerializer = getOrCreateResourceSerializer(configuration, (Class<?>)valueType);

                        Pair<ObjectSerializer, ObjectSerializer> pair = new Pair<>(keyObjectSerializer, valueObjectSerializer);

                        desc.mapFieldResources.put(idx, pair);


                    }
                    fieldDescriptors[idx] = descriptor;
                    fieldNum++;
                }
            }

            // Example: positions 0 and 2 give maxPosition 2 with numSerializable 2 and fail; a
            // class with no annotated fields gives -1 and 0 and passes.
            if (maxPosition != numSerializable - 1) {
                throw new ConfigurationException("Error in class " + clazz.getName() + ": Invalid position values, must be in consecutive order (0,1,...,n)");
            }
            // Advances the offset past this class's fields, removed ones included, so the next
            // subclass starts after them.
            position += numSerializable;
        }

        // remove empty entries (e.g. when removing fields via configuration)
        int pos = 0;
        // fieldNum counts only the fields actually stored, so the final array has no gaps.
        desc.fieldDescriptors = new FieldDescriptor[fieldNum];
        SparseArray<ObjectSerializer> compactResources = new SparseArray<>();
        SparseArray<Pair<ObjectSerializer,ObjectSerializer>> compactMapResources = new SparseArray<>();

        // Renumbers each kept descriptor and its nested serializers to the same compacted index
        // pos, keeping the three structures aligned for the field loops.
        for (int i = 0; i < numFields; i++) {
            if (fieldDescriptors[i] != null) {
                if (desc.fieldResources.get(i) != null) {
                    compactResources.put(pos, desc.fieldResources.get(i));
                }
                if (desc.mapFieldResources.get(i) != null) {
                    compactMapResources.put(pos, desc.mapFieldResources.get(i));
                }
                desc.fieldDescriptors[pos++] = fieldDescriptors[i];
            }
        }
        desc.fieldResources = compactResources;
        desc.mapFieldResources = compactMapResources;
        return desc;
    }

    /**
     * Looks in the cache first, then special-cases the Enum type from the utils package, Integer
     * and Ident. Any other class gets a ResourceSerializer that is cached before readClass runs,
     * so a field whose type leads back to the same class finds this entry instead of recursing
     * again.
     */
    private ObjectSerializer getOrCreateResourceSerializer(FieldConfiguration configuration, Class<?> clazz) throws ConfigurationException {
        ObjectSerializer wrapper;
        if (_resourcesCache.containsKey(clazz)) {
            wrapper = _resourcesCache.get(clazz);
        }else if(com.pelmeria.utils.collections.enumeration.Enum.class.isAssignableFrom(clazz)){

            wrapper = new EnumSerializer(clazz);
            _resourcesCache.put(clazz, wrapper);
        }else if (clazz.isAssignableFrom(Integer.class)) { // TODO THis is very hacky. should really just check if Integer.class.equals (...)
            wrapper = new IntegerSerializer();
            _resourcesCache.put(clazz, wrapper);
        }else if (Ident.class.isAssignableFrom(clazz)) {
            wrapper = new IdentSerializer(clazz);
            _resourcesCache.put(clazz, wrapper);
        } else {
            // Built with parse=false so the cache entry exists before readClass parses the class.
            wrapper = new ResourceSerializer(clazz, configuration, false);
            _resourcesCache.put(clazz, wrapper);
            ((ResourceSerializer)wrapper).readClass(clazz, configuration);
        }
        return wrapper;
    }

    /**
     * Collects the declared fields of each class up the superclass chain, most derived first;
     * classes that declare no fields are left out, and static fields are included like any other.
     */
    private Field[][] getFields(Class<?> clazz) {
        List<Field[]> list = new ArrayList<>();

        while (clazz != null) {
            Field[] decl = clazz.getDeclaredFields();

            List<Field> inUse = new ArrayList<>();

            for (int i = 0; i < decl.length; i++) {
                Field field = decl[i];
                // Lets the read and write paths get and set private fields through reflection.
                field.setAccessible(true);
                inUse.add(field);
            }
            if (!inUse.isEmpty()) {
                list.add(inUse.toArray(new Field[inUse.size()]));
            }
            clazz = clazz.getSuperclass();
        }
        return list.toArray(new Field[list.size()][]);
    }

    private PolymorphicType readPolymorphicType(Class<?> clazz) {

        if (readIsPolymorphicBaseClass(clazz)) {
            return PolymorphicType.POLYMORPHIC_BASE;
        }

        if (findPolymorphicBaseClass(clazz) != null) {
            return PolymorphicType.POLYMORPHIC_CHILD;
        }

        return PolymorphicType.NOT_POLYMORPHIC;
    }

    private static boolean readIsPolymorphicBaseClass(Class<?> clazz) {
        PolymorphicObject polyAnno = (PolymorphicObject) clazz.getAnnotation(PolymorphicObject.class);
        return polyAnno != null;
    }

	/**
	 * Find the nearest superclass that is annotated with @PolymorphicObject, or null if there is none.
	 */
    private static Class<?> findPolymorphicBaseClass(Class<?> clazz) {
        // Starts from the superclass, so a class annotated itself is not its own base here;
        // readPolymorphicType checks that case first.
        Class<?> supr = clazz.getSuperclass();

        if (supr == null) {
            return null;
        }

        if (readIsPolymorphicBaseClass(supr)) {
            // polymorphic base class found
            return supr;
        }

        return findPolymorphicBaseClass(supr);
    }
}
