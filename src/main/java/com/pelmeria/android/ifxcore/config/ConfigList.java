/*
 * Lets ConfigNode.eval step into a list by numeric path segments.
 */
package com.pelmeria.android.ifxcore.config;

import java.util.Collections;
import java.util.List;

/**
 * A list node; its children are addressed by index.
 */
public class ConfigList extends ConfigNode {

    private final List<ConfigNode> _children;

    public ConfigList(List<ConfigNode> children) {
        super(null);
        // A read-only view of the given list, not a copy.
        _children = Collections.unmodifiableList(children);
    }

    public List<ConfigNode> getChildren() {
        return _children;
    }

    @Override
    ConfigNode child(String name) {
        try {
            // A segment like "x", "-1" or one past the end yields null, which eval turns into a
            // PathEvaluationException.
            int index = Integer.parseInt(name);
            return index >= 0 && index < _children.size() ? _children.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
