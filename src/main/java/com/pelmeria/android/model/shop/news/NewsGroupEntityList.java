/*
 * Entity list that follows one news group and keeps its entries in step: every group update
 * replaces the entry observables with those loaded for the group's current entry ids, and an
 * unavailable group empties the list.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.Collections;

public class NewsGroupEntityList
    extends ResourceModelEntityList<NewsEntry>
    implements NewsGroupObserver
{
    private NewsGroup.Observable _newsGroupObservable;


    public NewsGroupEntityList( Ident newsGroupId )
    {
        setNewsGroupId( newsGroupId );
    }


    @Override
    public void onNewsGroupUnavailable( Ident newsGroupId, int state, int error )
    {
        setEntitiesObservables( Collections.<NewsEntry.Observable>emptyList() );
    }


    @Override
    public void onNewsGroupUpdated( NewsGroup newsGroup )
    {
        setEntitiesObservables( NewsEntry.load( newsGroup.getNewsEntryIds() ) );
    }


    public void setNewsGroupId( Ident newsGroupId )
    {
        // Detaching from the previous group first keeps updates of an old group from overwriting
        // the entries of the new one.
        if( _newsGroupObservable != null ) {
            _newsGroupObservable.removeObserver( this );
        }
        _newsGroupObservable = NewsGroup.load( newsGroupId );
        _newsGroupObservable.addObserver( this, true );
    }
}
