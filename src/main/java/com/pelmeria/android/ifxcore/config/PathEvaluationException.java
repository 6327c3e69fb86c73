package com.pelmeria.android.ifxcore.config;

/**
 * Thrown when a well-formed path leads to no node.
 */
public class PathEvaluationException extends Exception {

    public PathEvaluationException(String path, String segment) {
        super("No node '" + segment + "' on path " + path);
    }
}
