/*
 * Exposes a native resource definition through the Resource interface; the Java object holds no
 * fields of its own, and most getters and setters are native calls that read or write state on the
 * native side behind the pointer passed to JNIObject. Model-related work, namely the model class,
 * the model registry, instantiation, serialization and the exact insertion-order mode, is instead
 * forwarded to the ResourceDelegate that the native side returns. createWithDelegate pairs a new
 * ResourceDelegateImpl with the native resource, and most of the forwarding methods require that
 * pairing, because they cast the returned delegate to ResourceDelegateImpl. Insertion order is
 * split: a native boolean records whether it is on, and the delegate keeps the exact mode.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.resource.BidiSyncMode;
import com.pelmeria.android.ifxcore.resource.DeviceImageMode;
import com.pelmeria.android.ifxcore.resource.KeyDerivationMode;
import com.pelmeria.android.ifxcore.resource.MaintainInsertionOrder;
import com.pelmeria.android.ifxcore.resource.ModelRegistry;
import com.pelmeria.android.ifxcore.resource.Resource;
import com.pelmeria.android.ifxcore.resource.ResourceDelegate;
import com.pelmeria.android.ifxcore.resource.ResourceDelegateImpl;
import com.pelmeria.android.ifxcore.resource.ResourceScope;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import java.io.IOException;
import java.util.Collection;

@Proxy
public class JNIResource extends JNIObject implements Resource
{
    /**
     * Wraps an existing native pointer. Nothing else is initialised here, because every property
     * is read through native calls on that pointer.
     */
    protected JNIResource(long nativePointer)
    {
        super(nativePointer);
    }

    /**
     * Builds a ResourceDelegateImpl from the same id, name and model class, then hands it to the
     * native create. A resource made this way therefore returns a ResourceDelegateImpl from
     * getResourceDelegate, so the cast-based methods below work on it.
     */
    public static JNIResource createWithDelegate(int resourceId, String name, String role, boolean external,
            StorageDescriptor storageDescriptor, Class<?> modelClass) throws ConfigurationException
    {
        ResourceDelegateImpl resourceDelegate = new ResourceDelegateImpl(resourceId, name, modelClass);
        return create(resourceId, name, role, external, storageDescriptor, resourceDelegate);
    }

    /**
     * The delegate passed here is the object that getResourceDelegate later returns and that every
     * delegate-based method in this class forwards to.
     */
    public static native JNIResource create(int resourceId, String name, String role, boolean external,
            StorageDescriptor storageDescriptor, ResourceDelegate resourceDelegate);

    @Override
    public native ResourceDelegate getResourceDelegate();

    @Override
    public native boolean getMaintainsInsertionOrder();

    @Override
    public native void setMaintainsInsertionOrder(boolean maintainsInsertionOrder);

    @Override
    public native int getResourceId();

    @Override
    public native String getName();

    @Override
    public native String getRole();

    @Override
    public native boolean isExternal();

    @Override
    public native void setExternal(boolean external);

    @Override
    public native StorageDescriptor getStorageDescriptor();

    /**
     * The key type is not stored; it is derived on every call from the native variant flag. A
     * resource with variants yields 1, and one without yields 0.
     */
    @Override
    public int getKeyType()
    {
        return getHasVariants() ? 1 : 0;
    }

    /**
     * The registry lives in the Java delegate, not on the native side. A delegate that is not a
     * ResourceDelegateImpl makes this cast throw ClassCastException.
     */
    @Override
    public ModelRegistry getModelRegistry()
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        return delegate.getModelRegistry();
    }

    @Override
    public void setModelRegistry(ModelRegistry modelRegistry)
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        delegate.setModelRegistry(modelRegistry);
    }

    /**
     * The native flag gates the result. When the flag is false, Off is returned whatever mode the
     * delegate still holds. When it is true, the delegate's stored mode is returned.
     */
    @Override
    public MaintainInsertionOrder getMaintainInsertionOrder()
    {
        if (getMaintainsInsertionOrder())
        {
            ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
            return delegate.getInsertionOrder();
        }
        else
        {
            return MaintainInsertionOrder.Off;
        }
    }

    /**
     * Both sides are written so that the getter stays consistent. The native flag becomes true for
     * every mode except Off, and the exact mode goes to the delegate. For example, setting Off
     * clears the flag, so the getter returns Off without consulting the delegate.
     */
    @Override
    public void setMaintainInsertionOrder(MaintainInsertionOrder maintainInsertionOrder)
    {
        setMaintainsInsertionOrder(maintainInsertionOrder != MaintainInsertionOrder.Off);
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        delegate.setInsertionOrder(maintainInsertionOrder);
    }

    @Override
    public native SyncStrategy getInitSyncStrategy();

    @Override
    public native void setInitSyncStrategy(SyncStrategy syncStrategy);

    @Override
    public native SyncStrategy getUpdateSyncStrategy();

    @Override
    public native void setUpdateSyncStrategy(SyncStrategy syncStrategy);

    @Override
    public native boolean getHasLargeObjects();

    @Override
    public native void setHasLargeObjects(boolean hasLargeObjects);

    @Override
    public native boolean getHasVariants();

    @Override
    public native String getFallbackVariant();

    @Override
    public native void setFallbackVariant(String fallbackVariant);

    @Override
    public native void setAcceptedContentTypes(Collection<String> acceptedContentTypes);

    @Override
    public native Collection<String> getAcceptedContentTypes();

    @Override
    public native boolean getDeleteVariantsOnSync();

    @Override
    public native void setDeleteVariantsOnSync(boolean deleteUnsyncedVariantsOnSync);

    @Override
    public native Collection<String> getSyncedVariants();

    @Override
    public native void setSyncedVariants(Collection<String> syncedVariants);

    @Override
    public native int getRefreshAge();

    @Override
    public native void setRefreshAge(int refreshAge);

    @Override
    public native ResourceScope getScope();

    @Override
    public native void setScope(ResourceScope resourceScope);

    @Override
    public native String getUrl();

    @Override
    public native void setUrl(String url);

    @Override
    public native String getBulkUrl();

    @Override
    public native void setBulkUrl(String bulkUrl);

    @Override
    public native String getAllUrl();

    @Override
    public native void setAllUrl(String allUrl);

    @Override
    public native boolean getHasAlsoUpdateResource();

    @Override
    public native Integer getAlsoUpdateResourceId();

    @Override
    public native KeyDerivationMode getResourceAlsoUpdateMode();

    @Override
    public native Ident getAlsoUpdateKey(Ident instanceIdent);

    @Override
    public native void setAlsoUpdateResourceId(Integer alsoUpdateResourceId);

    @Override
    public native Integer getFallbackResourceId();

    @Override
    public native KeyDerivationMode getResourceFallbackMode();

    @Override
    public native void setFallbackResourceId(Integer fallbackResourceId);

    @Override
    public native BidiSyncMode getBidiSyncMode();

    @Override
    public native void setBidiSyncMode(BidiSyncMode bidiSyncMode);

    @Override
    public native DeviceImageMode getDeviceImageMode();

    @Override
    public native void setDeviceImageMode(DeviceImageMode deviceImageMode);

    @Override
    public native boolean isProgressReportEnabled();

    @Override
    public native void setProgressReportEnabled(boolean progressReportEnabled);

    @Override
    public native boolean isManageDeviceImage();

    @Override
    public native void setManageDeviceImage(boolean manageDeviceImage);

    /**
     * The model class is kept only in the delegate. The native resource is not told about it here.
     */
    @Override
    public void setModelClass(Class<?> modelClass)
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        delegate.setModelClass(modelClass);
    }

    /**
     * The choice of class can depend on the given JSON object; this wrapper leaves that decision
     * entirely to the delegate.
     */
    @Override
    public Class<?> getModelClass(Object jsonObject)
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        return delegate.getModelClass(jsonObject);
    }

    @Override
    public ResourceModel<?> instantiateModel(Object jsonObject)
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        return delegate.instantiateModel(jsonObject);
    }

    /**
     * Unlike most forwarding methods, this one and the reader-based createInstance use only the
     * ResourceDelegate interface, so they work with any delegate type. IOException and
     * SerializationException come straight from the delegate.
     */
    @Override
    public void serializeInstance(Object instance, ResourceWriter writer) throws IOException, SerializationException
    {
        ResourceDelegate delegate = getResourceDelegate();
        delegate.serializeInstance(instance, writer);
    }

    @Override
    public Object createInstance(ResourceReader reader, Ident ident) throws IOException, SerializationException
    {
        ResourceDelegate delegate = getResourceDelegate();
        return delegate.createInstance(reader, ident);
    }

    @Override
    public <T> T createInstance(Class<T> clazz)
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        return delegate.createInstance(clazz);
    }

    /**
     * Registers subClass under superClass in the same registry that getModelRegistry returns, so a
     * later setModelRegistry replaces earlier registrations made through this method.
     */
    @Override
    public void registerSubModel(Class<?> superClass, Class<?> subClass)
    {
        ResourceDelegateImpl delegate = (ResourceDelegateImpl) getResourceDelegate();
        delegate.getModelRegistry().registerModelClass(superClass, subClass);
    }
}
