/*
 * Hosts one view controller presented modally by PresentationService. onCreate registers with the
 * service using the launching intent, and the service either dismisses the activity or calls init
 * with the stored controller and cancel action. Start and stop become appear and disappear calls
 * on the controller, and onDestroy deregisters and destroys it. Back presses and close events run
 * the cancel action before the activity goes back; on tablets the controller's view sits inside a
 * floating container.
 */
package com.pelmeria.android.service.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

/**
 * Activity used for presenting view controllers. <br/>
 * View controllers can be temporarily used like modal dialog by using PresentationService.
 */
public class PresentationActivity extends ActivityBase implements Presenter, EventHandler
{
    private ViewController _viewController;
    private Runnable _cancelAction;

    @Override
    public void onBackPressed()
    {
        // The controller sees the back press first; if it returns true, the activity neither runs
        // the cancel action nor closes.
        boolean backRelayed = _viewController != null && _viewController.onBackPressed();
        if ( !backRelayed )
        {
            if ( _cancelAction != null )
            {
                _cancelAction.run();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean handleEvent( Event e )
    {
        if ( e instanceof CloseEvent )
        {
            if ( _cancelAction != null )
            {
                _cancelAction.run();
            }
            // Calls the superclass back handling directly, so a close event skips the controller's
            // own onBackPressed.
            super.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void dismiss()
    {
        // Guards against a second dismiss while finishing; deregistering here and again in
        // onDestroy is harmless because the second pass finds no presentation for this presenter.
        if ( !isFinishing() )
        {
            PresentationService.deregister( this, getIntent() );
            finish();
        }
    }

    @Override
    public void setContentView( View controller )
    {
        if ( getApp().isTablet() )
        {
            // The inflated frame's view with id anchor receives the controller view, and the frame
            // itself becomes the content.
            View containerFrameView = LayoutInflater.from( this ).inflate( R.layout.floating_container, null );
            ViewGroup root = containerFrameView.findViewById( R.id.anchor );
            root.addView( controller );
            super.setContentView( containerFrameView );
        }
        else
        {
            super.setContentView( controller );
        }
    }

    @Override
    public void init( ViewController viewController, Runnable cancelAction )
    {
        // Called through PresentationService during onCreate's register step, with the controller
        // and cancel action stored for this activity's id.
        _viewController = viewController;
        _viewController.setEventHandler( this );
        _cancelAction = cancelAction;
        View view = viewController.create( App.getInstance(), this, this );
        setContentView( view );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Opening uses the push-up animation, matched by push-down in finish.
        overridePendingTransition( R.anim.app_start_modal_push_up, R.anim.app_start_modal_remain );
        PresentationService.register( this, getIntent() );
    }

    @Override
    protected void onStart()
    {
        // The controller can be null here when register dismissed the activity or found no
        // presentation, so init never ran.
        if ( _viewController != null )
        {
            _viewController.onAppear( ViewControllerTransition.ACTIVITY_START );
        }
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        if ( _viewController != null )
        {
            _viewController.onDisappear( ViewControllerTransition.ACTIVITY_STOP );
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        PresentationService.deregister( this, getIntent() );
        cleanup();
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition( R.anim.app_start_modal_remain, R.anim.app_start_modal_push_down );
    }

    private void cleanup()
    {
        if ( _viewController != null )
        {
            _viewController.onDestroy();
        }
        // Fields are nulled after onDestroy, so later calls find no controller or cancel action.
        _viewController = null;
        _cancelAction = null;
    }
}
