/*
 * Creates position models for one position list. Each create method builds a resource instance and
 * derives the position's Ident from the resource id and that instance through the app's ident
 * factory. It then hands off to addEmptyFieldsAndCreateModel, which attaches fresh empty fields
 * and instantiates the model class through the core service resource. Finally it wires the
 * resource instance, list and id. Subclasses change this pipeline by overriding the two protected
 * template methods. createPositionFromResource instead builds a temporary model and sets no id or
 * list.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resource.ResourceFields;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.common.IfxAssert;

@SuppressWarnings("unused")
public class DefaultPositionFactory implements PositionFactory {

    /**
     * The list given to every created position; null for the no-argument constructor.
     */
    private final PositionList _positionList;
    /**
     * Resource id used both for deriving idents and for looking up the core service resource; the
     * first two constructors use 102.
     */
    private final int _resourceId;

    // region *****  constructors  *****

    public DefaultPositionFactory() {
        _resourceId = 102;
        _positionList = null;
    }

    public DefaultPositionFactory( PositionList list) {
        _positionList = list;
        _resourceId = 102;
    }

    public DefaultPositionFactory( PositionList list,
                                   int resourceId ) {
        _positionList = list;
        _resourceId = resourceId;
    }

    // endregion *****  constructors  *****

    // region *****  main interface  *****

    @Override
    public <T extends Position> T createPositionFromResource(
            com.pelmeria.android.resources.position.Position resourceInstance) {

        // Neither id nor list is set here; PositionUtil.getPosition sets both after this call.
        return (T) CoreService.INSTANCE.getModels().createTempModel( _resourceId, resourceInstance);

    }

    @Override
    public StandardArticlePosition createArticlePosition( Ident articleId,
                                                          int quantity) {

        StandardArticlePosition result = null;
        com.pelmeria.android.resources.position.StandardArticlePosition resourceInstance
                = new com.pelmeria.android.resources.position.StandardArticlePosition( articleId, quantity );
        // The id is derived from the resource instance before fields are attached to it.
        Ident positionId = App.getInstance().getIdentFactory().create( _resourceId, resourceInstance );

        result = addEmptyFieldsAndCreateModel( resourceInstance, positionId, StandardArticlePosition.class );
        return result;

    }

    @Override
    public StandardArticlePosition createArticlePosition( Article article,
                                                          int quantity) {

        // Unlike the id-based overload, this needs the article model only to read its id.
        StandardArticlePosition result = null;
        com.pelmeria.android.resources.position.StandardArticlePosition resourceInstance
                = new com.pelmeria.android.resources.position.StandardArticlePosition( article.getId(),
                quantity);

        Ident positionId = App.getInstance().getIdentFactory().create( _resourceId, resourceInstance );
        result = addEmptyFieldsAndCreateModel( resourceInstance, positionId, StandardArticlePosition.class );

        return result;

    }

    @Override
    public ConfigArticlePosition createConfigArticlePosition( ConfigArticle configArticle ) {

        ConfigArticlePosition result;
        com.pelmeria.android.resources.position.ConfigArticlePosition resourceInstance
                = new com.pelmeria.android.resources.position.ConfigArticlePosition(
                configArticle.getId(), 1);

        // debugFail only flags the case; the position is still created for an unavailable article.
        if( ! configArticle.isAvailable() )
            IfxAssert.debugFail( "Creating config article position with non-available ConfigArticle" );

        Ident positionId = App.getInstance().getIdentFactory()
                .create( _resourceId, resourceInstance );

        result = addEmptyFieldsAndCreateModel(resourceInstance, positionId,
                ConfigArticlePosition.class);

        return result;

    }

    @Override
    public TextPosition createTextPosition( String title, String articleNo) {

        TextPosition result;
        com.pelmeria.android.resources.position.TextPosition resourceInstance
                = new com.pelmeria.android.resources.position.TextPosition( title, articleNo, 1);
        Ident positionId = App.getInstance().getIdentFactory()
                .create( _resourceId, resourceInstance );

        result = addEmptyFieldsAndCreateModel( resourceInstance, positionId, TextPosition.class );

        return result;

    }

    // endregion *****  main interface  *****

    // region *****  template methods  *****

    protected PositionFields createPositionFields() {
        // Creates a new fields object on each call, so positions built here never share one.
        return ResourceFields.INSTANCE.create( PositionFields.class );
    }

    protected <T extends Position> T addEmptyFieldsAndCreateModel(
            com.pelmeria.android.resources.position.Position resourceInstance,
            Ident positionId,
            Class<T> positionType ) {

        PositionFields fields = createPositionFields();
        resourceInstance.setFields( fields );

        // The concrete model class comes from positionType, while the resource looked up by
        // _resourceId creates it.
        Position result = CoreService.INSTANCE.getResource( _resourceId ).createInstance( positionType );
        result.setResourceInstance( resourceInstance, false );
        // May set a null list, and markAsModified and savePosition then have no list to report to.
        result.setPositionList( _positionList );
        result.setId( positionId );

        // Unchecked cast; it holds because the instance was created from positionType itself.
        return (T) result;

    }

    // endregion *****  template methods  *****

}
