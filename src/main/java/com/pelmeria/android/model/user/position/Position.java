/*
 * Forms the abstract model base for entries of a position list, wrapping a resource position whose
 * quantity, remark and fields it reads and writes. It keeps the owning list, a validity value and
 * two lazily built observables. State changes reach PositionObservers through the nested
 * Observable. The editing flow runs from copyForEditing, which keeps the list on the copy, to
 * commitEditing, which reports the change to the list, updates the original and notifies.
 * savePosition adds deletion of zero-quantity positions and a list save. Subclasses supply
 * copying, equivalence, locking and per-order limits.
 */
package com.pelmeria.android.model.user.position;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.shop.price.StandardPrice;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.resources.position.PositionFields;

public abstract class Position extends ResourceModel<com.pelmeria.android.resources.position.Position>
        implements ModelObservable<PositionObserver> {

    /**
     * Gates the debug logs in adjustToQuantityStep and setValidity.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Created on first use by getObservable, so positions that are never observed do not allocate
     * one.
     */
    private Observable _observable;
    private PositionList _positionList;
    /**
     * Created on first use by getPriceObservable through the overridable createPriceObservable.
     */
    private QuantityPriceObservable _priceObservable = null;
    /**
     * New positions start valid; setValidity notifies only on a real change.
     */
    private PositionValidity _validity = PositionValidity.VALID;

    /**
     * Maps the generic unavailable and updated notifications onto PositionObserver's two
     * callbacks.
     */
    public static class Observable extends ResourceModelObservable<Position, PositionObserver> {

        public Observable( Position model ) {
            super( model );
        }

        @Override
        public void notifyModelUnavailable( PositionObserver positionObserver
                , Ident positionId
                , int state
                , int error ) {
            positionObserver.onPositionUnavailable( positionId, state, error );
        }

        @Override
        public void notifyModelUpdated( PositionObserver positionObserver
                , Position position ) {
            positionObserver.onPositionUpdated( position );
        }

    }

    // region *****  abstract methods  *****

    protected abstract Position createSpecificCopy(
            PositionFactory factory );

    public abstract boolean isEquivalent( Position otherPosition );

    public abstract boolean isLocked();

    public abstract int maximumPerOrderRemaining();

    // endregion *****  abstract methods  *****

    // region *****  extended methods   *****

    @Override
    public Position clone() {
        throw new RuntimeException( "not implemented yet" );
    }

    @Override
    public Position copyForEditing() {
        // The list is copied explicitly so that an editing copy can still report itself through
        // markAsModified.
        Position position = (Position) super.copyForEditing();
        position._positionList = _positionList;
        return position;
    }

    @Override
    public void save() {
        super.save();
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder( super.toString() );
        PositionList positionList = getPositionList();
        sb.append( ", positionList=" )
                .append( positionList != null ? positionList.getClass().getSimpleName() : null )
                .append( "\n" );

        return sb.toString();

    }

    @Override
    public void addObserver( PositionObserver observer,
                             boolean notifyCurrentState ) {
        getObservable().addObserver( observer, notifyCurrentState );
    }

    @Override
    public void removeObserver( PositionObserver observer ) {
        getObservable().removeObserver( observer );
    }

    @Override
    protected void onStateChanged( ResourceModelState state ) {
        super.onStateChanged( state );
        // Forwards the state change to position observers after the base class has handled it.
        getObservable().notifyOnStateChanged( state );
    }

    // endregion *****  extended methods   *****

    // region *****  main interface  *****

    public boolean adjustToQuantityStep( int quantityStep ) {

        int quantity = getQuantity();
        boolean modified = false;

        // Rounds up to the next multiple. Quantity 7 with step 5 gives 7 % 5 = 2, ceil(1.4) = 2
        // and a new quantity of 10, and the method returns true. Quantity 10 or 0 is left
        // unchanged and returns false. A step of 0 throws ArithmeticException from the remainder.
        if( quantity % quantityStep != 0 ) {

            int factor = (int) Math.ceil( (double) quantity / (double) quantityStep );
            int newQuantity = factor * quantityStep;

            if( LOG_DEBUG ) {
                Log.d( "IFXShop"
                        , "Updating quantity of position " + getId() + " from " + getQuantity()
                                + " to " + newQuantity + " to match the quantity step "
                                + quantityStep );
            }

            setQuantity( newQuantity );
            modified = true;

        }

        return modified;

    }

    /**
     * markAsModified reads the original model to decide what it reports to the list, and it runs
     * before updateOriginal and the state dispatch.
     */
    public void commitEditing() {
        markAsModified();
        updateOriginal();
        dispatchOnStateChanged();
    }

    public Position copy( PositionFactory factory ) {
        // The subclass builds the new position through the given factory, which sets its list and
        // resource, and a null result is returned as null.
        Position result = createSpecificCopy( factory );

        if( result != null ) {
            try {
                result.setUserRemark( getUserRemark() );
                // Fields are cloned so that the copy and this position never share one fields
                // object. A CloneNotSupportedException is rethrown unchecked.
                result.setFields( getFields().clone() );
            } catch( CloneNotSupportedException e ) {
                throw new RuntimeException( e );
            }

        }

        return result;
    }

    // endregion *****  main interface  *****

    // region *****  accessors (get)  *****

    public Observable getObservable() {

        if( _observable == null ) {
            _observable = new Observable( this );
        }

        return _observable;

    }

    public com.pelmeria.android.resources.position.Position getPosition() {
        return getInstance();
    }

    public byte[] getPositionId() {
        // Raw bytes of the ident; getId must be non-null.
        return getId().getBytes();
    }

    public PositionList getPositionList() {
        return _positionList;
    }

    public PositionFields getFields() {
        return getInstance().getFields();
    }

    public QuantityPriceObservable getPriceObservable() {

        if( _priceObservable == null ) {
            _priceObservable = createPriceObservable();
        }

        return _priceObservable;

    }

    public int getQuantity() {
        return getInstance().getQuantity();
    }

    public PositionValidity getValidity() {
        return _validity;
    }

    public boolean isReadOnly() {
        return getInstance().isReadOnly();
    }

    public boolean isDeletable() {

        PositionList positionList = getPositionList();
        // A position without a list counts as being in a writable list. Locking is not checked
        // here, unlike in isModifiable.
        boolean readOnlyPositionList = positionList != null && positionList.isReadOnly();

        return !isReadOnly() && !readOnlyPositionList;

    }

    public boolean isModifiable() {
        return !isReadOnly() && !isLocked();
    }

    public String getUserRemark() {
        return getInstance().getUserRemark();
    }

    // endregion *****  accessors (get)  *****

    // region *****  accessors (set)  *****

    public void markAsModified() {

        // An editing copy reports its original model, so the list marks the entry it actually
        // holds. Requires a position list to be set.
        Position originalModel = (Position) getOriginalModel();

        if( originalModel != null ) {
            _positionList.markAsModified( originalModel );
        } else {
            _positionList.markAsModified( this );
        }

    }

    public void notifyObservers() {
        dispatchOnStateChanged();
    }

    public void savePosition() {

        commitEditing();

        PositionList positionList = getPositionList();

        // A zero quantity removes the position from its list before the list is saved.
        if( getQuantity() == 0 ) {
            positionList.deletePosition( this );
        }

        positionList.save();

    }

    public void setPositionList( PositionList positionList ) {
        _positionList = positionList;
    }

    public void setFields( PositionFields fields ) {
        getInstance().setFields( fields );
    }

    public void setQuantity( int newQuantity ) {
        getInstance().setQuantity( newQuantity );
    }

    public void setValidity( PositionValidity validity ) {

        // Reference comparison, so setting the current validity again triggers no dispatch.
        if( validity != _validity ) {

            _validity = validity;

            if( LOG_DEBUG ) {
                Log.d( "IFXShop", "Position.setValidity(): id=" + getId() + ", validity=" + validity );
            }

            dispatchOnStateChanged();

        }

    }

    public void setUserRemark( String comment ) {
        getInstance().setUserRemark( comment );
    }

    // endregion *****  accessors (set)  *****

    // region *****  utility methods  *****

    protected QuantityPriceObservable createPriceObservable() {

        // The default price is a StandardPrice carrying a fixed state, wrapped in a quantity price
        // observable loaded with 0. Subclasses override this to supply a real price.
        ResourceModelState state = new ResourceModelState( false, true, false, false, 0 );
        Price priceModel = new StandardPrice();

        priceModel.setState( state );
        QuantityPriceObservable observable = QuantityPrice.load( priceModel.getObservable(), 0 );

        return observable;

    }

    // endregion *****  utility methods  *****

}
