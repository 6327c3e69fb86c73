/*
 * Reads the values of a SerializableField annotation into plain fields. It first tries reaching
 * into the Apache Harmony annotation proxy by reflection, and otherwise calls the annotation's own
 * methods. The static lookupClasses runs once at class load and finds the Harmony classes and
 * private fields. It then inspects a sample annotation to learn the order of member names, which
 * it stores in configFieldNums. Each constructor call reads member values by index in that order.
 * If the Harmony classes are missing, configFieldNums is null; if init throws, the error is
 * logged. In both cases fallbackInit is used instead.
 */
package com.pelmeria.android.ifxcore.annotations;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class SerializableFieldProxy {

    /**
     * Internal codes for annotation members. configFieldNameToNum maps member names to these
     * codes, and assignConfigField switches on them.
     */
    private static final int TYPE = 1;
    private static final int POSITION = 2;
    private static final int OPTIONAL = 3;
    private static final int KEY = 6;
    private static final int REMOVABLE = 7;

    /**
     * This initializer runs before the static fields below are reached, but those fields have no
     * initializers, so the values lookupClasses assigns to them are kept.
     */
    private static final int configFieldNums[] = lookupClasses();

    private static Class<?> _annotationFactoryClazz;
    private static Class<?> _annotationMemberClazz;
    private static Field _elementsField;
    private static Field _nameField;
    private static Field _valueField;

    private short _type;
    private short _position;
    private boolean _optional;
    private short _key;
    private boolean _removable;

    /**
     * A null configFieldNums means reflective access is unavailable, so the annotation methods are
     * called directly. Any exception from init also falls back after being logged.
     */
    public SerializableFieldProxy(SerializableField configField) {
        if (configFieldNums != null) {
            try {
                init(configField);
            } catch (Exception e) {
                Log.e("IFXCore", "Error in SerializableFieldProxy: " + e);

                fallbackInit(configField);
            }
        } else {
            fallbackInit(configField);
        }
    }

    private void fallbackInit(SerializableField configField) {
        _type = configField.type();
        _position = configField.position();
        _optional = configField.optional();
        _key = configField.key();
        _removable = configField.removable();
    }

    public short type() { return _type; }

    public short position() { return _position; }

    public boolean optional() { return _optional; }

    public short key() {
        return _key;
    }

    public boolean removable() {
        return _removable;
    }

    private static int[] lookupClasses() {
        try {
            _annotationFactoryClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationFactory");
            _annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
            Class _annotationMemberArrayClazz =  Class.forName("[Lorg.apache.harmony.lang.annotation.AnnotationMember;");
            _annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
            _elementsField = _annotationFactoryClazz.getDeclaredField("elements");
            _elementsField.setAccessible(true);
            _nameField = _annotationMemberClazz.getDeclaredField("name");
            _nameField.setAccessible(true);
            _valueField = _annotationMemberClazz.getDeclaredField("value");
            _valueField.setAccessible(true);

            Field configField = SerializableFieldSample.class.getDeclaredField("field");
            SerializableField sampleConfigField = configField.getAnnotation(SerializableField.class);
            InvocationHandler handler = Proxy.getInvocationHandler(sampleConfigField);
            // Only a Harmony AnnotationFactory handler has the elements field read below. Any
            // other handler class means annotations are built differently on this runtime.
            if (handler.getClass() != _annotationFactoryClazz) {
                // Cannot access annotation
                return null;
            }
            Object members = _elementsField.get(handler);
            // Each sample member name is mapped to its code. For example, if the elements list
            // position then type, fieldNums becomes {2, 1}. An unknown name throws
            // IllegalStateException, which the Throwable catch turns into a null result.
            if (members != null && members.getClass() == _annotationMemberArrayClazz) {
                Object[] annotationMembers = (Object[]) members;
                int[] fieldNums = new int[annotationMembers.length];
                for (int i = 0; i < annotationMembers.length; i++) {
                    String memberName = (String)_nameField.get(annotationMembers[i]);
                    fieldNums[i] = configFieldNameToNum(memberName);
                }
                return fieldNums;
            }

        }
        catch (ClassNotFoundException cnfe) {
            Log.d("IFXCore", "SerializableFieldProxy.lookupClasses(): " + cnfe);

            // This is OK - we naturally return null.
        }
        catch (Throwable e) {
            Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): " + e);
        }

        // Cannot access annotation
        return null;
    }

    private static int configFieldNameToNum(String configFieldName) {
        if (configFieldName.equals("type")) {
            return TYPE;
        }
        if (configFieldName.equals("position")) {
            return POSITION;
        }
        if (configFieldName.equals("optional")) {
            return OPTIONAL;
        }
        if (configFieldName.equals("key")) {
            return KEY;
        }
        if (configFieldName.equals("removable")) {
            return REMOVABLE;
        }
        throw new IllegalStateException("Unknown field " + configFieldName);
    }

    private void init(SerializableField configField)
            throws Exception {
        InvocationHandler handler = Proxy.getInvocationHandler(configField);
        if (handler.getClass() != _annotationFactoryClazz) {
            throw new RuntimeException("Unexpected proxy class: " + handler.getClass());
        }
        Object members = _elementsField.get(handler);
        if (members == null) {
            throw new RuntimeException("Cannot access annotation member objects");
        }

        // The elements are in the same ordering as the config field numbers.

        Object[] elements = (Object[]) members;
        // Relies on every annotation's elements having the same order and length as the sample's.
        // Value i goes to the member coded configFieldNums[i], and a null value leaves that field
        // at its Java default of 0 or false.
        for (int i = 0; i < configFieldNums.length; i++) {
            Object value = _valueField.get(elements[i]);
            if (value != null) {
                assignConfigField(configFieldNums[i], value);
            }
        }
    }

    /**
     * The casts expect Short for type, position and key, and Boolean for optional and removable. A
     * mismatched value throws ClassCastException, which sends the constructor to fallbackInit.
     */
    private void assignConfigField(int fieldNum, Object value) {
        switch (fieldNum) {
            case TYPE:
                _type = (Short)value;
                break;
            case POSITION:
                _position = (Short)value;
                break;
            case OPTIONAL:
                _optional = (Boolean)value;
                break;
            case KEY:
                _key = (Short)value;
                break;
            case REMOVABLE:
                _removable = (Boolean)value;
                break;
            default:
                throw new IllegalStateException("Unknown field number " + fieldNum);
        }
    }

    /**
     * Gives lookupClasses a real SerializableField instance whose handler and member ordering it
     * can inspect.
     */
    private static class SerializableFieldSample {
        @SerializableField(position = 0, type = 13 )
        String field;
    }

}
