/*
 * Model wrapper for an information resource that exposes its Page and forwards each state change
 * to InformationObserver listeners through a lazily created Observable. The nested Observable maps
 * the generic unavailable and updated notifications onto the observer's information-specific
 * callbacks.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.page.Page;

public class Information
    extends ResourceModel<com.pelmeria.android.resources.information.Information>
{
    /**
     * Created on the first getObservable call; add, remove and state-change paths all go through
     * that getter, so they share one instance.
     */
    private Observable _observable;


    public void addObserver( InformationObserver observer, boolean notifyImmediately )
    {
        getObservable().addObserver( observer, notifyImmediately );
    }


    public Observable getObservable()
    {
        if( _observable == null ) {
            _observable = new Observable( this );
        }
        return _observable;
    }


    public Page getPage()
    {
        return getInstance().getPage();
    }


    @Override
    protected void onStateChanged( ResourceModelState state )
    {
        getObservable().notifyOnStateChanged( state );
    }


    public void removeObserver( InformationObserver observer )
    {
        getObservable().removeObserver( observer );
    }


    /**
     * Adapts the base observable's two notification hooks to InformationObserver; the id, state
     * and error code are passed through unchanged.
     */
    public static class Observable
        extends ResourceModelObservable<Information, InformationObserver>
    {
        public Observable( Information model )
        {
            super( model );
        }


        @Override
        public void notifyModelUnavailable( InformationObserver observer,
                                            Ident resourceId, int state, int error )
        {
            observer.onInformationUnavailable( resourceId, state, error );
        }


        @Override
        public void notifyModelUpdated( InformationObserver observer, Information resource )
        {
            observer.onInformationUpdated( resource );
        }
    }
}
