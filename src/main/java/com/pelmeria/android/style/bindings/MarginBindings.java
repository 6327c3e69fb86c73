/*
 * Binding adapters that set a single margin edge from dp, each time writing it into margin-capable
 * params and setting those back on the view.
 */
package com.pelmeria.android.style.bindings;

import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleUtil;

/**
 * Margin bindings; margins arrive in dp. Without margin layout params the view has no parent yet
 * and gets them, so the parent keeps the margins when it converts them.
 */
public class MarginBindings {

    /**
     * Existing margin params are changed in place, so the other margins set before are kept.
     */
    private static ViewGroup.MarginLayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        // Params of another kind are copied into margin params, which keeps their width and
        // height; a view with no params gets wrap-content params.
        return params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(params);
    }

    public static void setMarginStart(View view, float margin) {
        ViewGroup.MarginLayoutParams params = params(view);
        // Start and end are relative margins that the layout direction resolves to left or right.
        params.setMarginStart(StyleUtil.dpToPixel(margin));
        view.setLayoutParams(params);
    }

    public static void setMarginEnd(View view, float margin) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.setMarginEnd(StyleUtil.dpToPixel(margin));
        view.setLayoutParams(params);
    }

    public static void setMarginTop(View view, float margin) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.topMargin = StyleUtil.dpToPixel(margin);
        view.setLayoutParams(params);
    }

    public static void setMarginBottom(View view, float margin) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.bottomMargin = StyleUtil.dpToPixel(margin);
        view.setLayoutParams(params);
    }
}
