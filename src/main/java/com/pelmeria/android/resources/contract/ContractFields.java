package com.pelmeria.android.resources.contract;

/**
 * Extension point for fields a shop adds to its contracts; declares none itself.
 */
public class ContractFields {
}
