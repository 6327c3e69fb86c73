/*
 * Builds image identifiers and variant strings that ask for an image in a size suited to a
 * requested width and height. Both paths go through variantForSize. It looks up the ImageConfig
 * for the resource id, lets it choose the best stored variant, and records that variant's width
 * under "x" and its height under "y". The resulting map is either turned into a variant string or
 * passed, with the resource id and base Ident, to the app's IdentFactory.
 */
package com.pelmeria.android.resources;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.core.ImageConfig;
import com.pelmeria.android.service.core.ImageDimension;
import com.pelmeria.utils.common.IfxAssert;

import java.util.TreeMap;

public class ResourceUtil {
    public static final int NO_RESOURCE_ID = 0;


    /**
     * The private constructor allows no instances; the class offers only static helpers.
     */
    private ResourceUtil() {
    }

    /**
     * This overload wraps width and height in an ImageSize and delegates.
     */
    public static Ident buildImageIdent(final int resourceId, final Ident base, final int width, final int height) {
        return buildImageIdent(resourceId, base, new ImageSize(width, height));
    }

    public static Ident buildImageIdent(final int resourceId, final Ident image, final ImageSize imageSize) {
        // If no size can be chosen, the Ident is created with an empty variant map.
        return App.getInstance().getIdentFactory().create(resourceId, image, variantForSize(resourceId, imageSize));
    }

    public static String buildImageVariant(final int imageResourceId, final int width, final int height) {
        return buildImageVariant(imageResourceId, new ImageSize(width, height));
    }

    public static String buildImageVariant(final int imageResourceId, final ImageSize imageSize) {
        final TreeMap<String, String> queriesMap = variantForSize(imageResourceId, imageSize);
        return Ident.Companion.variant(queriesMap);
    }

    private static TreeMap<String, String> variantForSize(final int imageResourceId, final ImageSize imageSize) {
        // A TreeMap keeps its keys sorted, so "x" always comes before "y" and the same size always
        // yields the same entry order.
        final TreeMap<String, String> variant = new TreeMap<>();
        // A zero or negative dimension skips the lookup; for example, 300 by 0 returns an empty
        // map and asks for no particular size.
        if (imageSize.width > 0 && imageSize.height > 0) {
            // thumbnail to appropriate size
            final ImageConfig imageConfig = ImageDimension.getImageConfig(imageResourceId);
            // A missing config is reported through the assertion helper; the null check below
            // still allows an empty variant to be returned.
            IfxAssert.debugAssertNotNull(imageConfig, "ResourceUtil could not find ImageConfig for resource " + imageResourceId);
            if (imageConfig != null) {
                // The chosen variant's dimensions are stored, not the requested ones.
                final ImageSize bestVariant = imageConfig.bestVariantForSize(imageSize);
                variant.put("x", String.valueOf(bestVariant.width));
                variant.put("y", String.valueOf(bestVariant.height));
            }
        }
        return variant;
    }


}
