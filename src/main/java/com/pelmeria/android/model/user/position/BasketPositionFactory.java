/*
 * Creates positions for the app's basket. It passes the basket and resource id 101 to the default
 * factory and replaces its model-building step. Models are built through the core service's model
 * registry under BASKET_POSITION instead of being instantiated by class, and are then attached to
 * the basket. The public create methods are inherited, so each of them goes through this override.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.service.core.CoreService;

public class BasketPositionFactory extends DefaultPositionFactory {

    // region *****  constructors  *****

    public BasketPositionFactory() {
        super( App.getInstance().getBasket(),
                101 );
    }

    // endregion *****  constructors  *****

    // region *****  template methods  *****

    @Override
    protected <T extends Position> T addEmptyFieldsAndCreateModel( com.pelmeria.android.resources.position.Position resourceInstance,
                                                                   Ident positionId,
                                                                   Class<T> positionType ) {

        PositionFields fields = createPositionFields();
        resourceInstance.setFields( fields );

        // The registry builds the model from the id and the resource instance, so positionType
        // only drives the unchecked cast of the result.
        Position result = (Position) CoreService.INSTANCE.getModels().createModel(ResourceId.BASKET_POSITION,
                positionId, resourceInstance);

        // A null model from the registry is passed back to the caller as null, with no list
        // attached.
        if( result != null ) {
            result.setPositionList( App.getInstance().getBasket() );
        }

        // If the registry returns a model of another class than T, the ClassCastException is
        // raised where the caller assigns the result.
        return (T) result;

    }

    // endregion *****  template methods  *****

}
