package com.pelmeria.android.service.login.configuration

/**
 * The kind of principal the login form produces, set by /Login/Principal.
 */
enum class PrincipalStrategy {
    SimplePrincipal,
    DomainUserPrincipal
}
