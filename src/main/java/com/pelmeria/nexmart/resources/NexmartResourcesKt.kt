@file:JvmName("NexmartResourcesKt")

package com.pelmeria.nexmart.resources

/**
 * Role for the Home resources.
 */
const val ROLE_HOME = "home"
