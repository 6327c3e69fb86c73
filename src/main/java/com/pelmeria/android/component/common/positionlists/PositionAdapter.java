package com.pelmeria.android.component.common.positionlists;

import android.widget.ListAdapter;

import com.pelmeria.android.model.user.position.Position;

/**
 * List adapter over the positions of a list.
 */
public interface PositionAdapter extends ListAdapter {
    /** The position shown at the adapter position, or null. */
    Position getPosition(int index);
}
