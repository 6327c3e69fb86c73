/*
 * Callbacks for news entry models: an update carrying the entry, or unavailability with its id,
 * state and error code.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface NewsEntryObserver
{
    public void onNewsEntryUnavailable( Ident newsEntryId, int state, int error );


    public void onNewsEntryUpdated( NewsEntry newsEntry );
}
