/*
 * Callback that receives a position after the quantity picker has saved it.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.model.user.position.Position;

public interface QuantityPickerListener {
    void onPositionSaved(Position position);
}
