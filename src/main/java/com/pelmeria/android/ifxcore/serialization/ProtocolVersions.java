/*
 * Declares a registry of version strings keyed by module name, readable as a map.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.util.Map;

public interface ProtocolVersions {

    public void addVersionForModule(String moduleName, String version);

    public Map<String, String> getVersions();

}
