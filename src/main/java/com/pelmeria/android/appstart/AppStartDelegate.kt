/*
 * Callbacks that receive an AppStart when it is about to stop and when it has finished starting.
 */
package com.pelmeria.android.appstart

interface AppStartDelegate {
    fun appStartWillStop(appStart: AppStart)
    fun appStartDidFinishStarting(appStart: AppStart)
}
