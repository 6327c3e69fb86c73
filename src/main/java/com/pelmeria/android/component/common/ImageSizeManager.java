package com.pelmeria.android.component.common;

import android.content.Context;

import com.pelmeria.ifxshop.R;

/**
 * Image sizes to load, in pixels, matching the views that show the images.
 */
public class ImageSizeManager {
    /** Department type of the grid tiles (DepartmentGridCell); every other type is a list row. */
    private static final int DEPARTMENT_TYPE_GRID = 1;

    public ImageSize getDepartmentIconSize(Context context, int departmentType) {
        if (departmentType == DEPARTMENT_TYPE_GRID) {
            return ImageSize.create(context, R.dimen.articleCellHeight, R.dimen.articleCellHeight);
        }
        return ImageSize.create(context, R.dimen.articleIconWidth, R.dimen.articleIconHeight);
    }
}
