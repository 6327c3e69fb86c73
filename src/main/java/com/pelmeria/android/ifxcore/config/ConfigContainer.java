package com.pelmeria.android.ifxcore.config;

import java.io.IOException;

/**
 * Loads the app's configuration file and gives access to its tree.
 */
public interface ConfigContainer {

    /**
     * Selects the variant ("phone", "tablet") whose qualified entries override the plain ones.
     */
    void setQualifier(String qualifier);

    void loadConfiguration(String path) throws IOException;

    /**
     * @return the root node of the loaded configuration.
     */
    ConfigNode getConfiguration();
}
