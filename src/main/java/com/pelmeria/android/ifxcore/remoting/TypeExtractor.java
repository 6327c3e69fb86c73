/*
 * Turns a parameterized Type into an immutable list that pairs each type argument's raw class with
 * its full Type. For Map<String, List<Integer>> the list is (String, String), (List,
 * List<Integer>). Any type that is not parameterized, and any argument that is neither a class nor
 * a parameterized type, throws UnsupportedOperationException.
 */
package com.pelmeria.android.ifxcore.remoting;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

class TypeExtractor {

    public TypeExtractor(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType)type;

            extractedArguments = new ArrayList<>();

            for (Type argumentType: parameterizedType.getActualTypeArguments()) {
                final Class<?> argumentClass;

                // For a nested generic argument, the pair keeps the raw class first and the full
                // argument Type second.
                if (argumentType instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) argumentType).getRawType();

                    if (rawType instanceof Class<?>) { argumentClass = (Class<?>)rawType; } else { throw new UnsupportedOperationException("TODO"); }
                }
                else if (argumentType instanceof Class<?>) { argumentClass = (Class<?>)argumentType; }
                else { throw new UnsupportedOperationException("TODO"); }

                extractedArguments.add(new Pair<>(argumentClass, argumentType));
            }

            extractedArguments = Collections.unmodifiableList(extractedArguments);
        }
        else { throw new UnsupportedOperationException("TODO"); }
    }

    public List<Pair<Class<?>, Type>> extractedArguments;
}
