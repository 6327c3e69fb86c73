/*
 * Holds the list of all information models obtained from the core model manager and republishes
 * each change of that list to InformationListObserver listeners. The constructor subscribes this
 * object to the model list; onModelListUpdated fans the update out through its own Observable,
 * which calls back into notifyObserver to hand each listener the current list. Lookups by id scan
 * that same list.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class InformationList
    implements ResourceModelList.Observer, Observable.Notifier<InformationListObserver>
{
    private Observable<InformationListObserver> _observable;
    private ResourceModelList<Information> _informations;


    public InformationList()
    {
        ResourceModelManager models = CoreService.INSTANCE.getModels();

        _observable = new Observable<InformationListObserver>( this );

        // Requests every model of type 15 from the manager and subscribes right away, so updates
        // after construction reach this object.
        _informations = models.getAllModels( 15 );
        _informations.addObserver( this );
    }


    public void addObserver( InformationListObserver observer, boolean notifyImmediately )
    {
        _observable.addObserver( observer );
        if( notifyImmediately ) {
            // Reason 0 matches what onModelListUpdated sends; notifyObserver ignores the reason
            // and passes the full current list.
            _observable.notifyObserver( observer, 0 );
        }
    }


    public void deleteAll()
    {
        _informations.deleteAll();
    }


    public Information getInformation( Ident identification )
    {
        // Linear scan comparing with equals on the given id; returns null when nothing matches,
        // and a null identification throws as soon as the list has an element.
        for( Information information : getInformations() ) {
            if( identification.equals( information.getId() ) ) {
                return information;
            }
        }
        return null;
    }


    public List<Information> getInformations()
    {
        return _informations.getModels();
    }


    @Override
    public void notifyObserver( InformationListObserver observer, int reason, Object xReason )
    {
        observer.onInformationsUpdated( getInformations() );
    }


    @Override
    public void onModelListUpdated( ResourceModelList<?> modelList )
    {
        _observable.notifyObservers( 0 );
    }


    public void removeObserver( InformationListObserver observer )
    {
        _observable.removeObserver( observer );
    }
}
