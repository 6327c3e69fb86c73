package com.pelmeria.android.resources.department;

/**
 * Extension point for fields a shop adds to its departments; declares none itself.
 */
public class DepartmentFields {
}
