/*
 * Holds a mutable width and height pair, builds one in pixels from dp values or from dimension
 * resources, and compares, scales and checks sizes against a limit.
 */
package com.pelmeria.android.component.common;

import android.content.Context;

import com.pelmeria.android.style.StyleUtil;

import java.util.Objects;

public class ImageSize implements Comparable<ImageSize> {

    public int width;
    public int height;

    public ImageSize(int width, int height) {
	    this.width = width;
	    this.height = height;
    }
    
    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ImageSize size = (ImageSize) o;

        return height == size.height && width == size.width;
    }

    @Override
    public int hashCode() {
        return Objects.hash(height, width);
    }

    /**
     * Orders sizes only when both dimensions point the same way or one is equal. For example,
     * 20x30 against 10x10 gives 1, and 10x30 against 10x20 compares heights and gives 1. But 10x30
     * against 20x10 differs in opposite directions and gives 0, even though equals is false for
     * them.
     */
    @Override
    public int compareTo(final ImageSize other) {
        if (this.equals(other)) {
            return 0;
        }

        if (other.width < this.width && other.height < this.height) {
            return 1;
        }

        if (other.width > this.width && other.height > this.height) {
            return -1;
        }

        // one dimension equal, then compare other dimension
        if (other.width == this.width) {
            return Integer.compare(this.height, other.height);
        }
        if (other.height == this.height) {
            return Integer.compare(this.width, other.width);
        }

        return 0;
    }

	public static ImageSize create(float width, float height) {
		int px_width = StyleUtil.dpToPixel(width);
		int px_height = StyleUtil.dpToPixel(height);
		return new ImageSize(px_width, px_height);
	}
	
	/**
	 * Here width and height are dimension resource ids, not sizes. getDimensionPixelSize resolves
	 * each of them to whole pixels for the context's display.
	 */
	public static ImageSize create(Context ctx, int width, int height) {
		int px_width = ctx.getResources().getDimensionPixelSize(width);
		int px_height = ctx.getResources().getDimensionPixelSize(height);
		return new ImageSize(px_width, px_height);
	}

    /**
     * Both dimensions must be at most the limit's, and equal counts as fitting, so 100x50 fits
     * 100x50 but 101x50 does not.
     */
    public boolean fits(ImageSize maxSize) {
	    if (width > maxSize.width) {
		    return false;
	    }
	    if (height > maxSize.height) {
		    return false;
	    }
	    return true;
    }

    /**
     * Each product is truncated toward zero, so 101x75 zoomed by 0.5 gives 50x37.
     */
    public ImageSize copyZoomed(float factor) {
        return new ImageSize((int)(float)(width*factor), (int) (float) (height*factor));
    }
}
