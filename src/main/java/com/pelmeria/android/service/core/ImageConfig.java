package com.pelmeria.android.service.core;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.TreeMap;

/**
 * The sizes the server renders an image resource in, ascending, and the one used when a
 * requested size is missing.
 */
public class ImageConfig {
    private final ImageSize[] _variants;
    private final ImageSize _defaultVariant;

    public ImageConfig(ImageSize defaultVariant, ImageSize... variants) {
        _variants = variants;
        _defaultVariant = defaultVariant;
    }

    /**
     * @return the smallest variant that covers the size in both dimensions, or the largest
     * variant if none does.
     */
    public ImageSize bestVariantForSize(ImageSize size) {
        for (ImageSize variant : _variants) {
            if (size.fits(variant)) {
                return variant;
            }
        }
        return _variants[_variants.length - 1];
    }

    /**
     * @return the ident variant of the default size.
     */
    public String getDefaultVariant() {
        TreeMap<String, String> args = new TreeMap<>();
        args.put("x", String.valueOf(_defaultVariant.width));
        args.put("y", String.valueOf(_defaultVariant.height));
        return Ident.Companion.variant(args);
    }
}
