/*
 * Model wrapper for a news entry resource: exposes its title, label, text, actions and the ids of
 * its icon and image, and forwards each state change to NewsEntryObserver listeners. Static load
 * methods look entries up in the core model manager by id, singly or as a batch, and return each
 * entry's Observable, the handle through which observers are added or removed. loadIcon and
 * loadImage chain from an entry to its linked Icon and Image models, returning null when the entry
 * has no such link.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsEntry
        extends ResourceModel<com.pelmeria.android.resources.news.NewsEntry>
{
    /**
     * Created on the first getObservable call and shared by every add, remove and state-change
     * path.
     */
    private Observable _observable;


    public static Observable load(Ident newsEntryId)
    {
        ResourceModelManager models = CoreService.INSTANCE.getModels();
        // Only looks the model up and returns its observable; nothing is registered, so the caller
        // decides how to observe.
        NewsEntry newsEntry = (NewsEntry)models.getModel(ResourceId.NEWS_ENTRY,
                                                         newsEntryId);
        return newsEntry.getObservable();
    }


    public static void load(Ident newsEntryId, NewsEntryObserver newsEntryObserver)
    {
        // Registers with immediate notification but discards the observable, so the caller gets no
        // handle back for later removal.
        load(newsEntryId).addObserver(newsEntryObserver, true );
    }


    public static List<Observable> load(Ident[] newsEntryIds)
    {
        List<Observable> observables = new ArrayList<Observable>();

        // A null or empty id array yields an empty list without touching the model manager.
        if (newsEntryIds != null && newsEntryIds.length > 0 ) {
            ResourceModelManager models = CoreService.INSTANCE.getModels();
            // All ids go to the manager in one batch request; the list gets one Observable per
            // model in the batch result, in its iteration order.
            ResourceModelsLoad<NewsEntry> newsEntries =
                    models.getModels(ResourceId.NEWS_ENTRY, Arrays.asList(newsEntryIds));

            for( NewsEntry newsEntry : newsEntries.getModels() ) {
                observables.add( newsEntry.getObservable() );
            }
        }
        return observables;
    }


    public void addObserver( NewsEntryObserver observer, boolean notifyImmediately )
    {
        getObservable().addObserver( observer, notifyImmediately );
    }


    public Action[] getActions()
    {
        return getInstance().getActions();
    }


    public Ident getIconId()
    {
        return getInstance().getIconId();
    }


    public Ident getImageId()
    {
        return getInstance().getImageId();
    }


    public String getLabel()
    {
        return getInstance().getLabel();
    }


    public Observable getObservable()
    {
        if( _observable == null ) {
            _observable = new Observable( this );
        }
        return _observable;
    }


    public String getText()
    {
        return getInstance().getText();
    }


    public String getTitle()
    {
        return getInstance().getTitle();
    }


    public Icon.Observable loadIcon( ImageSize imageSize, IconObserver observer )
    {
        Ident iconId = getIconId();
        // An entry without an icon id yields null and registers no observer, so callers must check
        // the result before using it.
        if( iconId != null ) {
            return Icon.load( iconId, imageSize, observer );
        }
        return null;
    }


    public Image.Observable loadImage( ImageSize imageSize, ImageObserver observer )
    {
        Ident imageId = getImageId();
        if( imageId != null ) {
            // Delegates to Image.load, which resolves the sized variant of the image id and
            // registers the observer on it.
            return Image.load( imageId, imageSize, observer );
        }
        return null;
    }


    @Override
    protected void onStateChanged( ResourceModelState state )
    {
        getObservable().notifyOnStateChanged( state );
    }


    public void removeObserver( NewsEntryObserver observer )
    {
        getObservable().removeObserver( observer );
    }


    /**
     * Adapts the base observable's two notification hooks to NewsEntryObserver, passing id, state
     * and error code through unchanged.
     */
    public static class Observable
        extends ResourceModelObservable<NewsEntry, NewsEntryObserver>
    {
        public Observable( NewsEntry model )
        {
            super( model );
        }


        @Override
        protected void notifyModelUnavailable( NewsEntryObserver observer,
                Ident resourceId, int state, int error )
        {
            observer.onNewsEntryUnavailable( resourceId, state, error );
        }


        @Override
        public void notifyModelUpdated( NewsEntryObserver observer, NewsEntry resource )
        {
            observer.onNewsEntryUpdated( resource );
        }
    }

}
