package com.pelmeria.android.resources.lists;

/**
 * Extension point for fields a shop adds to its shopping lists; declares none itself.
 */
public class ShoppingListFields {
}
