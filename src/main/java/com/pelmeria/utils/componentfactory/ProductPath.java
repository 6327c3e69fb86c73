package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Defines a path of {@link java.lang.String} elements (each separated by a {@code /}) identifying a product
 * repository. Empty path elements are not allowed.
 */
public class ProductPath {

    /**
     * Used both for splitting path strings and for joining them in toString.
     */
    public static final String PATH_SEPARATOR = "/";

    private List<String> _pathElements;

    /**
     * Creates an instance using an array of non-empty path elements.
     * @param pathArray the nonempty array of path elements
     * @throws IllegalArgumentException if {@code pathArray} is empty or a path element
     * contained in {@code pathArray} is empty
     * @see #ProductPath(String)
     * @see #ProductPath(List)
     */
    public ProductPath(String[] pathArray) {
       this(Arrays.asList(pathArray));
    }

    /**
     * Delegates to the
     * {@link #ProductPath(String[])}
     * constructor with the {@link String#split(String)} as argument.
     * @param pathString the path string to be used for splitting
     * @see #ProductPath(List)
     * @see #ProductPath(String[])
     */
    public ProductPath(String pathString) {
        // String.split drops trailing empty strings, so "a/b/" becomes [a, b] and is accepted.
        // "/a", "a//b" and "" yield an empty element and are rejected. A null pathString throws
        // NullPointerException.
        this(pathString.split(PATH_SEPARATOR));
    }

    /**
     * Creates an instance using a {@link List} of non-empty path elements.
     * @param pathElements the list containing individual path elements
     * @throws IllegalArgumentException if {@code pathElements} is empty or a path element contained in
     * {@code pathElements} is empty
     * @see #ProductPath(String[])
     * @see #ProductPath(String)
     */
    public ProductPath(List<String> pathElements) {
        ValidationUtil.validateNotNull(pathElements, "pathElements");
        if (pathElements.isEmpty()) {
            throw new IllegalArgumentException("pathElements is empty");
        }
        // A null element throws NullPointerException here, not IllegalArgumentException.
        for (String pathElement : pathElements) {
            if (pathElement.length() == 0) {
                throw new IllegalArgumentException("Invalid path " + pathElements);
            }
        }
        // The list is kept as given. Equality uses list equality, so paths built from an array, a
        // string or a list are equal when their elements match.
        _pathElements = pathElements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductPath that = (ProductPath) o;
        return Objects.equals(_pathElements, that._pathElements);
    }

    @Override
    public int hashCode() {
        return _pathElements != null ? _pathElements.hashCode() : 0;
    }

    /**
     * Returns the concatenated path elements separated by {@code /}.
     * @return the concatenated path elements
     */
    @Override
    public String toString() {
        return StringUtil.join(_pathElements, PATH_SEPARATOR);
    }

    /**
     * Returns the length of the path, i.e. the number of contained elements.
     * @return the length of the path
     */
    public int getLength() {
        return _pathElements.size();
    }

    /**
     * Returns the parent of the path. For example, in a 3-element path ({@code a/b/c}) the parent is {@code a/b}.
     * @return the parent path, or null if the path has only one element
     */
    public ProductPath getParent() {
        // Example: a/b/c gives a/b, and a gives null. The parent uses a subList view of this
        // path's list.
        return _pathElements.size() > 1 ?
                new ProductPath(_pathElements.subList(0, _pathElements.size() - 1)) : null;
    }

    /**
     * Returns the path element at the specified index.
     * @param index the index of the element
     * @return the path element
     * @throws IndexOutOfBoundsException if the index is out of range
     * (<tt>index &lt; 0 || index &gt;= getLength()</tt>)
     */
    public String getPathElement(int index) {
        return _pathElements.get(index);
    }

    /**
     * Returns an unmodifiable list of path elements of this product path.
     * @return an unmodifiable list of path elements
     */
    public List<String> getPathElements() {
        // A read-only view over the stored list, not a copy.
        return Collections.unmodifiableList(_pathElements);
    }

}
