/*
 * Represents an icon image resource at a given size, loaded through the core model manager under
 * an image ident built from the icon id and that size. Once the image data arrives, onStateChanged
 * decodes it into a bitmap in BitmapCache before notifying observers, so BitmapProvider callers
 * find it ready. The model also keeps the icon id it was requested with, and the nested Observable
 * reports that id to IconObservers when the image is unavailable.
 */
package com.pelmeria.android.model.shop.icon;

import android.graphics.Bitmap;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.ui.image.remote.BitmapProvider;
import com.pelmeria.android.util.bitmap.BitmapCache;
import com.pelmeria.android.util.bitmap.BitmapUtil;

public class Icon extends ResourceModel<Image> implements BitmapProvider
{
	/**
	 * The requested icon id, which differs from the model id because the model id is the
	 * size-specific image ident; loadInternal sets it after fetching the model.
	 */
	private Ident _iconId;
	private Observable _observable;

	public static Observable load(
			Ident iconId,
			ImageSize iconSize,
			IconObserver observer)
	{
		Observable observable = load(iconId, iconSize);
		observable.addObserver(observer, true);

		return observable;
	}

	public static Observable load(Ident iconId, ImageSize iconSize)
	{
		return loadInternal(iconId, iconSize, null);
	}

	public static Observable load(
			Ident iconId,
			ImageSize iconSize,
			ImageSize fallbackSize)
	{
		return loadInternal(iconId, iconSize, fallbackSize);
	}

	private static Observable loadInternal(
			Ident iconId,
			ImageSize iconSize,
			ImageSize fallbackSize)
	{
		ResourceModelManager rmManager = CoreService.INSTANCE.getModels();
		// Each size of one icon yields its own image ident, so each size is a separate model and a
		// separate cache key.
		Ident imageId = ResourceUtil.buildImageIdent(
				13, iconId, iconSize);
		// A fallback variant is set on the ident only when a fallback size is given.
		if (fallbackSize != null) {
			imageId.setFallbackVariant(
					ResourceUtil.buildImageVariant(
							13, fallbackSize));
		}
		Icon rModel = (Icon)rmManager.getModel(
				13,
				imageId);
		// Set on every load so the observable can report the icon id instead of the image ident.
		rModel.setIconId(iconId);

		return rModel.getObservable();
	}

	@Override
	public Bitmap getBitmap()
	{
		final Ident imageIdent = getId();
		// Keyed by the image ident; on a cache miss the instance bytes are decoded and the
		// resulting bitmap is stored.
		return BitmapCache.getOrPut(imageIdent, () -> {
			byte[] bitmapBytes = getInstance().getData();

			return BitmapUtil.byteArrayToBitmap(bitmapBytes);
		});
	}

	@Override
	public boolean isBitmapReady()
	{
		// Becomes true once a bitmap for this image ident is cached, which onStateChanged does as
		// soon as an instance exists.
		return BitmapCache.containsKey(getId());
	}

	public void addObserver(
			IconObserver observer,
			boolean notifyImmediatelyIfAvailable)
	{
		Observable observable = getObservable();
		observable.addObserver(observer, notifyImmediatelyIfAvailable);
	}

	public byte[] getData()
	{
		return getInstance().getData();
	}

	public Ident getIconId()
	{
		return _iconId;
	}

	public Observable getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable(this);
		}

		return _observable;
	}

	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		Image instance = getInstance();
		//	Put the bitmap into the cache before notifying observers.  That way
		//	BitmapProvider#isBitmapReady will be true and observers can safely
		//	be notified.
		if (instance != null)
		{
			BitmapCache.put(getId(), BitmapUtil.byteArrayToBitmap(instance.getData()));
		}

		getObservable().notifyOnStateChanged(state);
	}

	public void removeObserver(IconObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	public void setIconId(Ident iconId)
	{
		_iconId = iconId;
	}

	public static class Observable extends ResourceModelObservable<Icon, IconObserver>
	{
		public Observable(Icon icon)
		{
			super(icon);
		}

		public Ident getIconId()
		{
			// Reads the icon id stored on the model by loadInternal.
			return getUnsafeModel().getIconId();
		}

		@Override
		public void notifyModelUpdated(
				IconObserver observer,
				Icon icon)
		{
			observer.onIconUpdated(icon);
		}

		@Override
		protected void notifyModelUnavailable(
				IconObserver observer,
				Ident id,
				int state,
				int error)
		{
			// Sends the requested icon id rather than the id argument, so observers get back the
			// id they asked for and not the size-specific image ident.
			observer.onIconUnavailable(getIconId(), state, error);
		}
	}
}
