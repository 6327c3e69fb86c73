/*
 * Wraps an image resource model so its decoded bitmap is served from BitmapCache under the model's
 * id, and relays its state changes to ImageObserver listeners. On every state change,
 * onStateChanged decodes the current data into the cache first and only then notifies observers,
 * so their callbacks can read the new bitmap through getBitmap. getBitmap decodes only when the
 * cache has nothing for this id. The static load methods fetch the model from the core model
 * manager, register the observer with immediate notification, and return the Observable as the
 * handle for later removal.
 */
package com.pelmeria.android.model.shop.image;

import android.graphics.Bitmap;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.ui.image.remote.BitmapProvider;
import com.pelmeria.android.util.bitmap.BitmapCache;
import com.pelmeria.android.util.bitmap.BitmapUtil;

public class Image
    extends ResourceModel<com.pelmeria.android.resources.image.Image>
    implements BitmapProvider, ModelObservable<ImageObserver>
{
    /**
     * Created on first use by getObservable; adding, removing and state-change notification all go
     * through that getter, so every observer of this model shares one instance.
     */
    private Observable _observable;


    @Override
    public Bitmap getBitmap()
    {
        // Goes through BitmapCache.getOrPut keyed by the model id, supplying a decoder of the
        // current instance's raw bytes for when nothing is stored under that id.
        return BitmapCache.getOrPut(getId(), () -> BitmapUtil.byteArrayToBitmap( getInstance().getData() ) );
    }    
    
    @Override
    public boolean isBitmapReady()
    {
        // True once a bitmap has been cached under this id, whether by getBitmap or by
        // onStateChanged.
        return BitmapCache.containsKey( getId() );
    }


    @Override
    public void addObserver( ImageObserver observer, boolean notifyImmediately )
    {
        getObservable().addObserver( observer, notifyImmediately );
    }


    public byte[] getData()
    {
        return getInstance().getData();
    }


    public Observable getObservable()
    {
        if( _observable == null ) {
            _observable = new Observable( this );
        }
        return _observable;
    }


    @Override
    protected void onStateChanged( ResourceModelState state )
    {
        com.pelmeria.android.resources.image.Image image = getInstance();
        // The instance can be null here, and then the cache is left untouched; otherwise it is
        // refreshed before observers are told, so their callbacks see the new bitmap.
        if( image != null ) {
            BitmapCache.put( getId(),
                             BitmapUtil.byteArrayToBitmap( image.getData() ) );
        }

        getObservable().notifyOnStateChanged( state );
    }


    @Override
    public void removeObserver( ImageObserver observer )
    {
        getObservable().removeObserver( observer );
    }


    public static class Observable
        extends ResourceModelObservable<Image, ImageObserver>
    {
        public Observable( Image model )
        {
            super( model );
        }


        @Override
        protected void notifyModelUnavailable( ImageObserver observer,
                                               Ident resourceId, int state, int error )
        {
            observer.onImageUnavailable( resourceId, state, error );
        }


        @Override
        public void notifyModelUpdated( ImageObserver observer, Image resource )
        {
            observer.onImageUpdated( resource );
        }
    }


    public static Observable load( Ident imageId, ImageSize imageSize, ImageObserver observer )
    {
        // Derives the identifier of the sized variant from the base id and the requested size; the
        // model is then looked up by this derived id, not by imageId.
        Ident localImageId = ResourceUtil.buildImageIdent(
                12, imageId, imageSize);

        Image image = (Image)CoreService.INSTANCE.getModels().getModel(ResourceId.IMAGE, localImageId);
        Observable observable = image.getObservable();
        // The observer is added with the notify-immediately flag set; callers keep the returned
        // Observable to remove the same observer later.
        observable.addObserver( observer, true );
        return observable;
    }


    /**
     * For callers that already know the model type and full identifier, so no size-based id is
     * built.
     */
    public static Observable load( int modelType, Ident imageId, ImageObserver observer )
    {
        Image image = (Image)CoreService.INSTANCE.getModels().getModel(modelType, imageId);
        Observable observable = image.getObservable();
        observable.addObserver( observer, true );
        return observable;
    }
}
