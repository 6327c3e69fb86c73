package com.pelmeria.utils.defaults

class KeyTransformer(parent: String = "") {
    /**
     * Example: parent "pos" and key "x" give "pos_x". An empty parent adds no underscore.
     */
    private val keyPrefix: String = if (parent.length == 0) "" else parent + "_"

    fun transform(originalKey: String) = keyPrefix + originalKey

    // Key under which the class name of a stored object is kept
    fun objectClassKey(originalKey: String) = "__" + transform(originalKey) + "__object_class__"
}
