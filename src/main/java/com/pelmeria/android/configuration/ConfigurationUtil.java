package com.pelmeria.android.configuration;

import com.pelmeria.android.configuration.type.Color;
import com.pelmeria.utils.configuration.ConfigurationService;

public final class ConfigurationUtil {

    private ConfigurationUtil() {
    }

    /**
     * @return the ARGB color configured at the path, e.g. "#2470ad", or the default.
     */
    public static int colorAt(String path, int defaultColor) {
        Color color = ConfigurationService.getInstance().valueAt(path, Color.valueOf(defaultColor));
        return color != null ? color.toArgb() : defaultColor;
    }
}
