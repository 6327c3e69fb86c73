/*
 * Base type for the serialized action kinds listed in the PolymorphicObject annotation. Each
 * subclass returns one of the type id constants below from getType, the method it implements from
 * Polymorphic. The annotation lists twelve subclasses, and twelve ids are defined here.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * The order of this list differs from the numeric order of the type ids, which each subclass
 * reports for itself.
 */
@PolymorphicObject(classes = {ArticleAction.class, ArticlesAction.class, CellPageAction.class, EMailAction.class,
        HtmlPageAction.class, InformationAction.class, MapAction.class, StoreAction.class, TelephoneAction.class,
        TextPageAction.class, URLAction.class, DepartmentAction.class})
public abstract class Action implements Polymorphic {

    /**
     * Resource version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type ids of the action subclasses
     */
    public static final int ARTICLE_ACTION = 0;
    public static final int ARTICLES_ACTION = 1;
    public static final int CELL_PAGE_ACTION = 2;

    // Ids 3 and 12 are not assigned, so the type ids are not contiguous.
    public static final int EMAIL_ACTION = 4;
    public static final int HTML_PAGE_ACTION = 5;
    public static final int INFORMATION_ACTION = 6;
    public static final int MAP_ACTION = 7;
    public static final int TELEPHONE_ACTION = 8;
    public static final int TEXT_PAGE_ACTION = 9;
    public static final int URL_ACTION = 10;
    public static final int DEPARTMENT_ACTION = 11;
    public static final int STORE_ACTION = 13;

    /**
     * Returns a human-readable representation of this object.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Subclasses override this to include their own fields.
        return "Action:";
    }

}
