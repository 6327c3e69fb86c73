/*
 * Presents view controllers modally by starting a PresentationActivity per request and matching
 * the activity back to its controller through an integer id stored in the intent. presentModal
 * records a Presentation under a new id; when the activity is created it registers, its presenter
 * is attached and init is called. Dismissal looks the controller up by reference: if its activity
 * has already registered, it is dismissed at once; otherwise the controller is queued and
 * dismissed when the activity registers. State lives in a single lazily created instance reached
 * through static methods.
 */
package com.pelmeria.android.service.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service for displaying view controller in a modal view.
 */
public class PresentationService
{
    /**
     * Default read from intents that carry no id; since counter is pre-incremented from 0, issued
     * ids start at 1 and do not collide with it.
     */
    private static final int NO_CONTROLLER_ID = 0;
    private static final String EXTRA_VIEW_CONTROLLER_ID = "PresentationService.viewControllerId";
    private final PresentationStrategy _presentationStrategy = new PresentationServicePresentationStrategy();
    private final Map<Integer, Presentation> _presentations = new HashMap<>();
    /**
     * Controllers whose dismissal was requested before their activity registered; initPresenter
     * consumes these entries.
     */
    private final List<ViewController> _viewControllerToDismiss = new ArrayList<>();
    private int counter = 0;

    public static PresentationStrategy getPresentationStrategy()
    {
        return Service.INSTANCE._presentationStrategy;
    }

    public static void presentModalView( ViewController viewController, Runnable cancelAction )
    {
        Service.INSTANCE.presentModal( viewController, cancelAction );
    }

    public static void presentModalView( ViewController viewController )
    {
        Service.INSTANCE.presentModal( viewController, null );
    }

    public static void dismissModalView( ViewController viewController )
    {
        Service.INSTANCE.dismiss( viewController );
    }

    static void register( Presenter presenter, Intent intent )
    {
        int id = intent.getIntExtra( EXTRA_VIEW_CONTROLLER_ID, NO_CONTROLLER_ID );
        // An activity started without the extra gets id 0 and is dismissed right away, having no
        // controller to show.
        if ( id == NO_CONTROLLER_ID )
        {
            presenter.dismiss();
        }
        else
        {
            Service.INSTANCE.initPresenter( presenter, id );
        }
    }

    static void deregister( Presenter presenter, Intent intent )
    {
        Service.INSTANCE.removePresenter( presenter );
    }

    private void presentModal( ViewController viewController, Runnable cancelAction )
    {
        Context context = App.getInstance().getApplicationContext();
        Intent intent = new Intent( context, PresentationActivity.class );
        // The first call yields 1, the second 2, and so on; the map entry is stored before
        // startActivity so register can find it.
        int id = ++counter;
        intent.putExtra( EXTRA_VIEW_CONTROLLER_ID, id );
        _presentations.put( id, new Presentation( id, viewController, cancelAction ) );
        // The application context is not an activity, so starting an activity from it needs the
        // new-task flag.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intent );
    }

    private void initPresenter( Presenter presenter, int id )
    {
        // An unknown id, such as one already removed, leaves the presenter untouched.
        Presentation presentation = getPresentation( id );
        if ( presentation != null )
        {
            // A dismissal that arrived before this activity existed is honored now: the queued
            // entry and the presentation are removed, and the activity closes without init.
            if( _viewControllerToDismiss.contains( presentation.viewController ))
            {
                _viewControllerToDismiss.remove( presentation.viewController );
                presenter.dismiss();
                removePresentation( presentation.viewControllerId );
            }
            else
            {
                presentation.presenter = presenter;
                presenter.init( presentation.viewController, presentation.cancelAction );
            }
        }
    }



    private Presentation getPresentation( int id )
    {
        return _presentations.get( id );
    }

    private Presentation getPresentation( ViewController viewController )
    {
        for ( Presentation presentation : _presentations.values() )
        {
            // Matches by reference, not by equals.
            if ( viewController == presentation.viewController )
            {
                return presentation;
            }
        }
        return null;
    }

    private void dismiss( ViewController viewController )
    {
        // Off the main thread the call reposts itself to the main looper and returns, so the rest
        // always runs on the main thread.
        if ( Looper.myLooper() != Looper.getMainLooper() )
        {
            new Handler( Looper.getMainLooper() ).post( () -> dismiss( viewController ) );
            return;
        }
        Presenter p = null;
        // The presenter is taken out under the lock but dismissed only after the lock is released.
        synchronized ( this )
        {
            Presentation presentation = getPresentation( viewController );
            if ( presentation != null )
            {
                if ( presentation.presenter != null )
                {
                    p = removePresentation( presentation.viewControllerId );
                }
                else
                {
                    // No activity yet, so the controller is remembered for initPresenter to
                    // dismiss on registration.
                    _viewControllerToDismiss.add( viewController );
                }
            }
        }
        if (p != null)
        {
            p.dismiss();
        }

    }

    private Presenter removePresentation( int id )
    {
        // Clears the presentation's presenter link before returning it, so the removed entry no
        // longer references the activity.
        Presentation p = _presentations.remove( id );
        if ( p != null )
        {
            Presenter presenter = p.presenter;
            p.presenter = null;
            return presenter;
        }
        return null;
    }

    private void removePresenter( Presenter presenter )
    {
        // Ids are collected first and removed after the loop, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        List<Integer> toRemove = new ArrayList<>();
        for ( Map.Entry<Integer, Presentation> integerPresentationEntry : _presentations.entrySet() )
        {
            if ( presenter == integerPresentationEntry.getValue().presenter )
            {
                toRemove.add( integerPresentationEntry.getKey() );
                _viewControllerToDismiss.remove( integerPresentationEntry.getValue().viewController );
            }
        }
        for ( Integer id : toRemove )
        {
            _presentations.remove( id );
        }
    }

    private static class Service
    {
        /**
         * Holder class: the instance is created when Service is first accessed, on the first
         * static call.
         */
        private static PresentationService INSTANCE = new PresentationService();
    }

    private static class Presentation
    {
        private final int viewControllerId;
        private final ViewController viewController;
        private final Runnable cancelAction;
        /**
         * Null until the activity registers, and reset to null by removePresentation.
         */
        private Presenter presenter;

        Presentation( int viewControllerId, ViewController viewController, Runnable cancelAction )
        {
            this.viewController = viewController;
            this.viewControllerId = viewControllerId;
            this.cancelAction = cancelAction;
        }
    }
}
