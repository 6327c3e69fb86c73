/*
 * Entity list of the news entries named by an explicit id array; setting new ids reloads the
 * observables through NewsEntry.load, and a null or empty array gives an empty list.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

public class NewsEntryEntityList
    extends ResourceModelEntityList<NewsEntry>
{
    public NewsEntryEntityList( Ident[] newsEntryIds )
    {
        setNewsEntryIds( newsEntryIds );
    }


    public void setNewsEntryIds( Ident[] newsEntryIds )
    {
        setEntitiesObservables( NewsEntry.load( newsEntryIds ) );
    }
}
