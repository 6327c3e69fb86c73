/*
 * Callbacks for news group models: an update carrying the group, or unavailability with its id,
 * state and error code.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface NewsGroupObserver
{
    public void onNewsGroupUnavailable( Ident newsGroupId, int state, int error );


    public void onNewsGroupUpdated( NewsGroup newsGroup );
}
