package com.pelmeria.android.component.appstart

/**
 * Order of the first-start screens, set by /AppStart/AppSetupFlow: Default shows onboarding and
 * login before the shop selection, MultiRegion the shop selection first.
 */
enum class AppSetupFlow {
    Default,
    MultiRegion
}
