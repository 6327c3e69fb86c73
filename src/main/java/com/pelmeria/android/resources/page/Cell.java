package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * One entry of a cell group; getType selects the subclass.
 */
@PolymorphicObject(classes = {ActionCell.class, ArticlesCell.class})
public abstract class Cell implements Polymorphic, java.io.Serializable {

    public static final int ACTION_CELL = 0;
    public static final int ARTICLES_CELL = 1;
}
