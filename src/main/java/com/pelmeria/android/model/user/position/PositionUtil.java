/*
 * Provides helpers that rebuild a position model from a stored resource instance and map positions
 * to their resource instances by id.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.lists.PositionList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PositionUtil {

    public static Position getPosition( Ident positionId,
                                        com.pelmeria.android.resources.position.Position resourceInstance,
                                        PositionList positionList ) {

        Position result;

        try {
            // Always uses the default factory and its resource id 102, whatever list is passed.
            // The id and list are set on the model afterwards.
            result = new DefaultPositionFactory().createPositionFromResource(resourceInstance);
            result.setId(positionId);
            result.setPositionList(positionList);
        } catch( Exception e ) {
            // Wraps any failure, including a null model, with the resource instance's text for
            // diagnosis.
            throw new RuntimeException( "Cannot create model for position instance: " + resourceInstance + ": " + e.getMessage(), e );
        }

        return result;

    }

    public static Map<Ident,com.pelmeria.android.resources.position.Position> getPositionWithIds( List<Position> positions ) {

        // Keeps list order. For a duplicate id, the later instance replaces the value but the
        // entry keeps its first position.
        Map<Ident,com.pelmeria.android.resources.position.Position> res = new LinkedHashMap<>();

        for( Position position : positions ) {
            res.put( position.getId(), position.getPosition() );
        }

        return res;

    }


}
