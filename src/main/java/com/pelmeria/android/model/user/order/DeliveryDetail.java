/*
 * Wraps a delivery-detail resource (packages, receipt and signature images, unload location) as a
 * shared model fetched from the core service's model registry. Listeners subscribe through a
 * lazily created Observable that translates generic model events into DeliveryDetailObserver
 * calls. The receipt and signature are decoded from raw image data into bitmaps on first request
 * and cached. Every state change drops those caches before observers are told, so the next read
 * decodes from the new resource data.
 */
package com.pelmeria.android.model.user.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.Data;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.service.core.CoreService;

public class DeliveryDetail extends ResourceModel<com.pelmeria.android.resources.order.DeliveryDetail> {
    private Observable _observable;
    /**
     * The cached decoded images; null means not yet decoded for the current state, or there was no
     * decodable data, in which case decoding is retried on every call.
     */
    private Bitmap _receipt;
    private Bitmap _signature;

    /**
     * Routes the base class's unavailable and updated events to the two DeliveryDetailObserver
     * callbacks.
     */
    public class Observable extends ResourceModelObservable<DeliveryDetail, DeliveryDetailObserver> {
        public Observable(DeliveryDetail source) {
            super(source);
        }
        @Override
        public void notifyModelUnavailable(DeliveryDetailObserver observer, Ident modelId, int state, int error) {
            observer.onDeliveryDetailUnavailable(modelId, state, error);
        }
        @Override
        public void notifyModelUpdated(DeliveryDetailObserver observer, DeliveryDetail model) {
            observer.onDeliveryDetailUpdated(model);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeliveryDetail other = (DeliveryDetail) obj;
        // Equality rests only on the wrapped resource instance; a model whose instance is still
        // null throws NullPointerException here.
        if (! getInstance().equals(other.getInstance())) {
            return false;
        }
        return true;
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // The caches must be cleared before observers run, or a listener reading getReceipt in its
        // callback would get the image from the previous data.
        _signature = null;
        _receipt = null;
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident deliveryDetailId) {
        // The registry decides whether to return an existing model or start loading. The cast
        // relies on it returning a DeliveryDetail for DELIVERY_DETAIL ids.
        DeliveryDetail model = (DeliveryDetail) CoreService.INSTANCE.getModels().getModel(ResourceId.DELIVERY_DETAIL, deliveryDetailId);
        
        return model.getObservable();
    }
     
    public static Observable load(Ident deliveryDetailId, DeliveryDetailObserver observer) {
        Observable observable = load(deliveryDetailId);
        observable.addObserver(observer, true);
        return observable;
    }
     
    /**
     * Same as the one-argument load, but passes loadMode through to the registry; the observer is
     * added through the model, which reaches the same Observable.
     */
    public static Observable load(Ident deliveryDetailId, DeliveryDetailObserver observer, int loadMode) {
        DeliveryDetail model = (DeliveryDetail) CoreService.INSTANCE.getModels().getModel(ResourceId.DELIVERY_DETAIL, deliveryDetailId, loadMode);
        
        model.addObserver(observer, true);
        
        return model.getObservable();
    }

    public void addObserver(DeliveryDetailObserver observer, boolean notifyCurrent) {
        getObservable().addObserver(observer, notifyCurrent);
    }

    public Ident getDeliveryDetailId() {
        return getId();
    }

    /**
     * Lazy creation is not synchronized; all callers then share the one instance it stores.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }
    
    public com.pelmeria.android.resources.order.Package[] getPackages() {
        return getInstance().getPackages();
    }
    
    public Data getReceiptImageData() {
        return getInstance().getReceipt();
    }

    public Bitmap getReceipt() {
        if (_receipt == null) {
            // Decodes at most once per state when data is present, because onStateChanged resets
            // the field.
            _receipt = getBitmap(getReceiptImageData());
        }
        return _receipt;
    }

    public Data getSignatureImageData() {
        return getInstance().getSignature();
    }

    public Bitmap getSignature() {
        if (_signature == null) {
            _signature = getBitmap(getSignatureImageData());
        }
        return _signature;
    }

    public GeoLocation getUnloadLocation() {
        return getInstance().getUnloadLocation();
    }

    public void removeObserver(DeliveryDetailObserver observer) {
        getObservable().removeObserver(observer);
    }
    
    /**
     * Returns null when there is no image data, and also when BitmapFactory cannot decode the
     * bytes. ARGB_8888 asks for four bytes per pixel with full alpha.
     */
    private Bitmap getBitmap(Data imageData) {
        Bitmap bitmap = null;
        if (imageData != null) {
            byte[] bytes = imageData.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return bitmap;
    }
}
