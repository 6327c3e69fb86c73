/*
 * Contract for a view controller that edits a position's text through the EditTextModel passed to
 * init.
 */
package com.pelmeria.android.component.common.positionedit.remark

import com.pelmeria.android.common.lists.items.edittext.EditTextModel
import com.pelmeria.android.common.viewcontroller.ViewController

interface PositionTextEditViewController : ViewController {
    fun init(positionTextModel: EditTextModel)
}
