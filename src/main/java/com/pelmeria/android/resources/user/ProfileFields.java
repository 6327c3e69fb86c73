package com.pelmeria.android.resources.user;

/**
 * Extension point for fields a shop adds to its user profiles; declares none itself.
 */
public class ProfileFields {
}
