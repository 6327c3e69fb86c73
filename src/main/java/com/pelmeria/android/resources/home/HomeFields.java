package com.pelmeria.android.resources.home;

/**
 * Extension point for fields a shop adds to its home page; declares none itself.
 */
public class HomeFields {
}
