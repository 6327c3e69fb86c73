package com.pelmeria.utils.componentfactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable {@link AssemblyContext}: a product id hierarchy.
 */
public class AssemblyContextImpl implements AssemblyContext {
    private final List<Class<?>> _hierarchy;

    /**
     * Creates a context with an empty hierarchy, as used for creations that are not nested in another one.
     */
    public AssemblyContextImpl() {
        _hierarchy = Collections.emptyList();
    }

    /**
     * Creates the context of a product created within {@code parent}: the parent's hierarchy plus
     * {@code productId}.
     * @param parent the context of the creating product; null stands for an empty hierarchy
     * @param productId the id of the product being created
     */
    public AssemblyContextImpl(AssemblyContext parent, Class<?> productId) {
        List<Class<?>> hierarchy = new ArrayList<>();
        if (parent != null) {
            hierarchy.addAll(parent.getProductIdHierarchy());
        }
        hierarchy.add(productId);
        _hierarchy = Collections.unmodifiableList(hierarchy);
    }

    @Override
    public List<Class<?>> getProductIdHierarchy() {
        return _hierarchy;
    }

    @Override
    public boolean isChildOf(Class<?> productId) {
        int ancestors = _hierarchy.size() - 1;
        for (int i = 0; i < ancestors; i++) {
            if (_hierarchy.get(i).equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the id of the current product, or null for an empty hierarchy.
     */
    public Class<?> getProductId() {
        return _hierarchy.isEmpty() ? null : _hierarchy.get(_hierarchy.size() - 1);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AssemblyContext[");
        for (int i = 0; i < _hierarchy.size(); i++) {
            if (i > 0) sb.append(" > ");
            sb.append(_hierarchy.get(i).getSimpleName());
        }
        return sb.append(']').toString();
    }
}
