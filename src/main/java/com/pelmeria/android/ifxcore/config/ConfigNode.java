package com.pelmeria.android.ifxcore.config;

import java.util.Collections;
import java.util.Map;

/**
 * A node of the configuration tree. A plain node holds named children; ConfigList and ConfigValue
 * are the list and leaf nodes.
 */
public class ConfigNode {

    private final Map<String, ConfigNode> _children;

    public ConfigNode(Map<String, ConfigNode> children) {
        _children = children != null ? children : Collections.emptyMap();
    }

    /**
     * Follows a path like "/General/LoginRequired" from this node. List elements are addressed by
     * their index, e.g. "/Tabs/0/Name".
     */
    public ConfigNode eval(String path) throws InvalidPathException, PathEvaluationException {
        if (path == null || !path.startsWith("/")) {
            throw new InvalidPathException(path);
        }
        ConfigNode node = this;
        for (String segment : path.substring(1).split("/", -1)) {
            if (segment.isEmpty()) {
                if (path.length() == 1) {
                    break;
                }
                throw new InvalidPathException(path);
            }
            node = node.child(segment);
            if (node == null) {
                throw new PathEvaluationException(path, segment);
            }
        }
        return node;
    }

    ConfigNode child(String name) {
        return _children.get(name);
    }
}
