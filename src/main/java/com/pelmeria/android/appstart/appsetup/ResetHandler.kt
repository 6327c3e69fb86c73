/*
 * Contract for clearing stored files or the whole application.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ResetHandler {
    fun resetFileSystem()
    fun resetApplication()
}
