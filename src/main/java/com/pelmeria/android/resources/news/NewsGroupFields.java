package com.pelmeria.android.resources.news;

/**
 * Extension point for fields a shop adds to its news groups; declares none itself.
 */
public class NewsGroupFields {
}
