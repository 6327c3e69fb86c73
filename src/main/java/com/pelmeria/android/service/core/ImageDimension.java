package com.pelmeria.android.service.core;

import com.pelmeria.android.component.common.ImageSize;

/**
 * The image configuration of each image resource.
 */
public final class ImageDimension {

    private static final ImageConfig IMAGES = new ImageConfig(new ImageSize(800, 800),
            new ImageSize(100, 100), new ImageSize(200, 200), new ImageSize(400, 400),
            new ImageSize(800, 800), new ImageSize(1600, 1600));

    private static final ImageConfig ICONS = new ImageConfig(new ImageSize(192, 192),
            new ImageSize(48, 48), new ImageSize(96, 96), new ImageSize(192, 192), new ImageSize(384, 384));

    private ImageDimension() {
    }

    /**
     * @return the configuration of the resource (12 IMAGE, 13 ICON, 204 CACHED_IMAGE,
     * 205 EXTERNALIMAGE), null for any other resource.
     */
    public static ImageConfig getImageConfig(int resourceId) {
        switch (resourceId) {
            case 12:
            case 204:
            case 205:
                return IMAGES;
            case 13:
                return ICONS;
            default:
                return null;
        }
    }
}
