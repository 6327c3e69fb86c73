/*
 * Read-only view of an installation id and a map of string custom properties.
 */
package com.pelmeria.android.ifxcore.protocol;

import java.util.Map;

public interface RequestContext
{
  String getInstallationId();

  Map<String, String> getCustomProperties();
}
