package com.pelmeria.android.configuration;

import android.util.Log;

import com.pelmeria.android.configuration.type.Color;
import com.pelmeria.android.ifxcore.config.ConfigList;
import com.pelmeria.android.ifxcore.config.ConfigNode;
import com.pelmeria.android.ifxcore.config.ConfigValue;
import com.pelmeria.android.ifxcore.config.InvalidPathException;
import com.pelmeria.android.ifxcore.config.PathEvaluationException;
import com.pelmeria.utils.common.ColorUtil;
import com.pelmeria.utils.configuration.ConfigurationNode;
import com.pelmeria.utils.configuration.ConfigurationPathNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to wrap an IFXCore ConfigNode as a ConfigurationNode.
 */
public class ConfigNodeWrappingConfigurationNode implements ConfigurationNode {
    /**
     * Off, so lookups that fall back to the default in valueAt and valuesAt do so silently.
     */
    private static boolean LOG_ENABLED = false;
    private final ConfigNode _node;

    public ConfigNodeWrappingConfigurationNode(ConfigNode node) {
        _node = node;
    }

    @Override
    public ConfigurationNode nodeAt(String path) throws ConfigurationPathNotFoundException {
        ConfigNode configNode = configNodeAt(path);
        return new ConfigNodeWrappingConfigurationNode(configNode);
    }

    @Override
    public <T> T valueAt(String path, T type) {
        // The target type is taken from the default's runtime class, so the default must be
        // non-null. For example, valueAt(path, false) is read as a Boolean.
        Class<T> defaultValueType = (Class<T>) type.getClass();
        try {
            T value = transform(configValueAt(path), defaultValueType);
            // A null result, such as a missing number or colour, falls back to the default.
            if (value != null) {
                return value;
            }
        } catch (UnsupportedOperationException e) {
            // An unsupported type is rethrown with the type and the path instead of falling back.
            throw new UnsupportedOperationException("Cannot unpack " + defaultValueType + " for " + path);
        } catch (ConfigurationPathNotFoundException | ClassCastException | NumberFormatException e) {
            if (LOG_ENABLED) Log.e("IFXShop", getClass().getName() + "valueAt(" + path + "): " + e.getClass());
        }

        return type;
    }

    @Override
    public <T> List<T> valuesAt(String path, Class<T> type, List<T> defaultValue) {
        try {
            // The path must name a list, otherwise the default list is returned. A child that is
            // not a value discards the whole result. Children that convert to null are dropped, so
            // the result may be shorter or empty. NumberFormatException and
            // UnsupportedOperationException are not caught here.
            ConfigList children = (ConfigList) configNodeAt(path);
            List<T> result = new ArrayList<>();
            for (ConfigNode c : children.getChildren()) {
                T value = transform((ConfigValue) c, type);
                if (value != null) {
                    result.add(value);
                }
            }

            return result;
        } catch (ConfigurationPathNotFoundException | ClassCastException e) {
            if (LOG_ENABLED) e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Get value node at path. Raises an exception if such a value cannot be found
     * @param path The path to lookup.
     * @return The value node at the path.
     * @throws ConfigurationPathNotFoundException Raised if no value was found.
     */
    private ConfigValue configValueAt(String path) throws ConfigurationPathNotFoundException {
        ConfigValue configValue = (ConfigValue) configNodeAt(path);
        return configValue;
    }

    /**
     * Get the node at the path. Raises an exception if no such path can be found.
     *
     * @param path The path to lookup.
     * @return The node at the path.
     * @throws ConfigurationPathNotFoundException Raised if no node exists at path.
     */
    private ConfigNode configNodeAt(String path) throws ConfigurationPathNotFoundException {
        ConfigNode node;
        try {
            node = _node.eval(path);
        } catch (InvalidPathException | PathEvaluationException e) {
            // Malformed paths and evaluation failures both surface as a path that was not found.
            throw new ConfigurationPathNotFoundException(path, e);
        }
        return node;
    }


    /**
     * The checks use isAssignableFrom, so a supertype such as Object matches the Boolean branch
     * first. Integers are narrowed from long, so 4294967297 becomes 1. Floats are narrowed from
     * double. An enum name that does not match exactly is logged and yields null.
     */
    private <T> T transform(ConfigValue value, Class<T> type) {
        if (type.isAssignableFrom(Boolean.class)) {
            return (T)value.asBoolean();
        } else if (type.isAssignableFrom(String.class)) {
            return (T)value.asString();
        } else if (type.isAssignableFrom(Integer.class)) {
            Long longValue = value.asLong();
            if (longValue != null) {
                return (T)Integer.valueOf(longValue.intValue());
            }
        } else if (type.isAssignableFrom(Float.class)) {
            Double doubleValue = value.asDouble();
            if (doubleValue != null) {
                return (T)Float.valueOf(doubleValue.floatValue());
            }
        } else if (type.isAssignableFrom(Color.class)) {
            String colorString = value.asString();
            if (colorString != null) {
                return (T) Color.valueOf(ColorUtil.parseHTMLColorRGBA(colorString));
            }
        } else if (type.isEnum()) {
            try {
                Method valueOf = type.getMethod("valueOf", String.class);
                return (T)valueOf.invoke(null, value.asString());
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            throw new UnsupportedOperationException();
        }
        return null;
    }
}
