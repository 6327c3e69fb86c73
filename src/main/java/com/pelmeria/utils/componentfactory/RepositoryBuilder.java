package com.pelmeria.utils.componentfactory;

/**
 * Holds the application's current {@link TreeProductRepositoryBuilder}, so that code running after start-up
 * can reach the repository the component factory was built from.
 */
public final class RepositoryBuilder {
    private static volatile TreeProductRepositoryBuilder _repositoryBuilder;

    private RepositoryBuilder() {
    }

    public static void setRepositoryBuilder(TreeProductRepositoryBuilder repositoryBuilder) {
        _repositoryBuilder = repositoryBuilder;
    }

    /**
     * @return the builder last set, or null if none was set
     */
    public static TreeProductRepositoryBuilder getRepositoryBuilder() {
        return _repositoryBuilder;
    }
}
