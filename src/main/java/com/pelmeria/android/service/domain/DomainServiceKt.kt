/*
 * Defines a private state key in the JVM class DomainServiceKt.
 */
@file:JvmName("DomainServiceKt")

package com.pelmeria.android.service.domain

private const val DOMAIN_SERVICE_STATE_KEY = "DomainService.state"
