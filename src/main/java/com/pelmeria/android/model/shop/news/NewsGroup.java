/*
 * Model wrapper for a news group resource, which carries a title, a fields object and the ids of
 * its news entries, and forwards each state change to NewsGroupObserver listeners. Groups are
 * looked up singly by id through the core model manager, returning the group's Observable as the
 * handle for adding and removing observers, or all at once as a model list. The entry ids are what
 * NewsGroupEntityList turns into NewsEntry observables.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.news.NewsGroupFields;
import com.pelmeria.android.service.core.CoreService;

public class NewsGroup
    extends ResourceModel<com.pelmeria.android.resources.news.NewsGroup>
{
    /**
     * Created on the first getObservable call and shared by every add, remove and state-change
     * path.
     */
    private Observable _observable;


    public static Observable load( Ident newsGroupId )
    {
        ResourceModelManager models = CoreService.INSTANCE.getModels();
        // Only looks the model up and returns its observable; nothing is registered.
        NewsGroup newsGroup = (NewsGroup)models.getModel(ResourceId.NEWS_GROUP,
                                                         newsGroupId);
        return newsGroup.getObservable();
    }


    public static void load( Ident newsGroupId, NewsGroupObserver newsGroupObserver )
    {
        // Registers with immediate notification but discards the observable, so no handle is
        // returned for later removal.
        load(newsGroupId).addObserver( newsGroupObserver, true );
    }


    public static ResourceModelList<NewsGroup> loadAll()
    {
        ResourceModelManager models = CoreService.INSTANCE.getModels();
        // Returns the manager's list of every model of type 17; nothing is observed here, so
        // callers attach to the list themselves.
        return models.getAllModels( 17 );
    }


    public void addObserver( NewsGroupObserver observer, boolean notifyImmediately )
    {
        getObservable().addObserver( observer, notifyImmediately );
    }


    public NewsGroupFields getFields()
    {
        return getInstance().getFields();
    }


    public Ident[] getNewsEntryIds()
    {
        // Read from the current instance; NewsGroupEntityList passes these ids to NewsEntry.load,
        // which treats null or empty as no entries.
        return getInstance().getNewsEntryIds();
    }


    public Observable getObservable()
    {
        if( _observable == null ) {
            _observable = new Observable( this );
        }
        return _observable;
    }


    public String getTitle()
    {
        return getInstance().getTitle();
    }


    @Override
    protected void onStateChanged( ResourceModelState state )
    {
        getObservable().notifyOnStateChanged( state );
    }


    public void removeObserver( NewsGroupObserver observer )
    {
        getObservable().removeObserver( observer );
    }


    /**
     * Adapts the base observable's two notification hooks to NewsGroupObserver, passing id, state
     * and error code through unchanged.
     */
    public static class Observable
        extends ResourceModelObservable<NewsGroup, NewsGroupObserver>
    {
        public Observable( NewsGroup model )
        {
            super( model );
        }


        @Override
        protected void notifyModelUnavailable( NewsGroupObserver observer,
                                               Ident resourceId, int state, int error )
        {
            observer.onNewsGroupUnavailable( resourceId, state, error );
        }


        @Override
        public void notifyModelUpdated( NewsGroupObserver observer, NewsGroup resource )
        {
            observer.onNewsGroupUpdated( resource );
        }
    }
}
