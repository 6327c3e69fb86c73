package com.pelmeria.utils.componentfactory;

/**
 * Builds the application's component factory from the product repository. Implementations are instantiated by
 * reflection and need a public no-argument constructor.
 */
public interface ComponentFactoryBuilder {
    ComponentFactory buildComponentFactory(TreeProductRepositoryBuilder repositoryBuilder);
}
