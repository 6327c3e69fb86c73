/*
 * Static binding adapters that turn style values into view properties. Each dp value is converted
 * through StyleUtil at call time. Layout setters write into the view's layout params and set them
 * back. Gravity and weight apply only to params of layouts that support them. The other setters
 * call the view's own methods.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;

/**
 * Binding adapters that put style values on views. Sizes arrive in dp; negative sizes are the
 * layout constants MATCH_PARENT and WRAP_CONTENT and are kept as they are. A maximum of 0 or less
 * means no limit.
 */
public class CustomBindings {

    protected static float d2p(float dp) {
        return StyleUtil.dpToPixel(dp);
    }

    /**
     * Returns the view's current params, so other fields already set on them are kept.
     */
    private static ViewGroup.LayoutParams layoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Not yet in a parent: the parent converts these when the view is added.
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    public static void setLayoutWidth(View view, float width) {
        ViewGroup.LayoutParams params = layoutParams(view);
        // For example -1 stays -1 (MATCH_PARENT), while 10 dp at density 2 becomes 20 px.
        params.width = StyleUtil.sizeInPixel(width);
        // Setting the params again is what makes the view take the new size on its next layout.
        view.setLayoutParams(params);
    }

    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = layoutParams(view);
        params.height = StyleUtil.sizeInPixel(height);
        view.setLayoutParams(params);
    }

    /**
     * Only linear and frame layouts know a child gravity; 0 means none.
     */
    public static void setLayoutGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // -1 is the gravity value these params use for "none"; passing 0 through would not mean
        // the same thing.
        int value = gravity == 0 ? -1 : gravity;
        // Views with other params, or with none yet, ignore the gravity silently.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = value;
            view.setLayoutParams(params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = value;
            view.setLayoutParams(params);
        }
    }

    public static void setLayoutWeight(View view, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Weight has meaning only inside a LinearLayout, so all other views are left unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = weight;
            view.setLayoutParams(params);
        }
    }

    public static void setMinWidth(View view, float minWidth) {
        int px = StyleUtil.dpToPixel(minWidth);
        view.setMinimumWidth(px);
        // A TextView measures against its own minimum, separate from the View minimum, so both are
        // set.
        if (view instanceof TextView) {
            ((TextView) view).setMinWidth(px);
        }
    }

    public static void setMinHeight(View view, float minHeight) {
        int px = StyleUtil.dpToPixel(minHeight);
        view.setMinimumHeight(px);
        if (view instanceof TextView) {
            ((TextView) view).setMinHeight(px);
        }
    }

    /**
     * A maximum of 0 or less becomes Integer.MAX_VALUE (no limit); for example 100 dp at density
     * 1.5 becomes 150 px.
     */
    private static int maxSize(float size) {
        return size > 0 ? StyleUtil.dpToPixel(size) : Integer.MAX_VALUE;
    }

    public static void setMaxWidth(TextView view, float maxWidth) {
        view.setMaxWidth(maxSize(maxWidth));
    }

    public static void setMaxHeight(TextView view, float maxHeight) {
        view.setMaxHeight(maxSize(maxHeight));
    }

    public static void setMaxWidth(ImageView view, float maxWidth) {
        view.setMaxWidth(maxSize(maxWidth));
    }

    public static void setMaxHeight(ImageView view, float maxHeight) {
        view.setMaxHeight(maxSize(maxHeight));
    }

    public static void setPaddingTop(View view, float padding) {
        // The other three edges are read back in pixels and passed through unchanged, so only the
        // top edge changes; the other padding setters work the same way.
        view.setPadding(view.getPaddingLeft(), StyleUtil.dpToPixel(padding), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), StyleUtil.dpToPixel(padding));
    }

    public static void setPaddingLeft(View view, float padding) {
        view.setPadding(StyleUtil.dpToPixel(padding), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), StyleUtil.dpToPixel(padding), view.getPaddingBottom());
    }

    public static void setImageViewTint(ImageView view, ColorStateList tint) {
        view.setImageTintList(tint);
    }

    /**
     * A transparent color removes the tint.
     */
    public static void setImageViewTint(ImageView view, int color) {
        // Any other color is applied as a tint that does not depend on view state.
        view.setImageTintList(color == Color.TRANSPARENT ? null : ColorStateList.valueOf(color));
    }

    public static void setHorizontalSpacing(GridView view, float spacing) {
        // Grid and cover flow spacing, corner radius and border color are passed on as they are,
        // after dp are converted to pixels where a size is involved.
        view.setHorizontalSpacing(StyleUtil.dpToPixel(spacing));
    }

    public static void setVerticalSpacing(GridView view, float spacing) {
        view.setVerticalSpacing(StyleUtil.dpToPixel(spacing));
    }

    public static void setSpacing(InfiniteCoverFlow view, float spacing) {
        view.setSpacing(StyleUtil.dpToPixel(spacing));
    }

    public static void setCornerRadius(RoundedImageView view, float cornerRadius) {
        view.setCornerRadius(StyleUtil.dpToPixel(cornerRadius));
    }

    public static void setBorderColor(RoundedImageView view, int borderColor) {
        view.setBorderColor(borderColor);
    }
}
