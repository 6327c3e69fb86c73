/*
 * Shows the details of one delivery, passed in the intent extra "delivery", as a list inside a
 * status indicator frame. The delivery detail is loaded through DeliveryDetail.load, with this
 * controller as its observer. onCreateView must build the status indicator and list view before it
 * calls setDelivery, because setDelivery registers the indicator as a state listener and later
 * updates fill the list view. Each detail update rebuilds the whole list: location, progress
 * times, packages, receipt photo and signature, each section added only when its data is present.
 * onDestroy detaches the observer so this controller stops receiving detail updates.
 */
package com.pelmeria.android.component.order.delivery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.maps.StaticMapListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.DeliveryDetail;
import com.pelmeria.android.model.user.order.DeliveryDetailObserver;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.order.Package;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * Default {@link DeliveryDetailViewController} implementation.
 * 
 */
@Product(path = "commerce", productId = DeliveryDetailViewController.class)
public class DefaultDeliveryDetailViewController extends ViewControllerBase implements 
	DeliveryDetailViewController,
	DeliveryDetailObserver,
	AdapterView.OnItemClickListener
{

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    
	protected StatusIndicator _statusIndicator;
	protected ListView _listView;
	/**
	 * Assigned only when the delivery has a detail identifier and stays null otherwise, which is
	 * why onDestroy checks it before detaching.
	 */
	protected DeliveryDetail.Observable _deliveryDetailObservable;
	protected Delivery _delivery;
	/**
	 * Last detail received. It is null until the first update and again after onDestroy, and
	 * update reads it without a null check.
	 */
	protected DeliveryDetail _deliveryDetail;
	/**
	 * Created on the first update and reused afterwards, so the list view keeps a single adapter.
	 */
	protected ListItemAdapter _adapter;
	
	@Override
	public void onAppear() 
	{
		super.onAppear();
		getApp().getTracker().trackAppView(TrackCategory.DeliveryDetail, TrackContext.Order);	
	}

	@Override
	public View onCreateView(LayoutInflater inflater) 
	{
		// The frame is inflated without a parent and returned as the root view; the list view is
		// added into it further down.
		StatusIndicatorView statusIndicatorView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);
		_statusIndicator = new StatusIndicator(getContext(), statusIndicatorView); 
		_statusIndicator.setLoadFailedMessage(R.string.delivery_detail_load_error);
		_statusIndicator.setUpdateFailedMessage(R.string.delivery_detail_update_error);
		
		_listView = (ListView) inflater.inflate(R.layout.list_view, null);
		_listView.setOnItemClickListener(this);
		_listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		
		statusIndicatorView.addView(_listView);
		
		// This runs last because setDelivery passes _statusIndicator to the observable, and later
		// updates write into _listView; both must already exist.
		setDelivery((Delivery)getIntent().getSerializableExtra("delivery"));
		
		return statusIndicatorView;
	}

	@Override
	public void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail) 
	{
		// An equal detail is ignored, so repeated notifications do not rebuild the list. On the
		// first call _deliveryDetail is null, and equals(null) is false, so the first detail is
		// always applied.
		if (!deliveryDetail.equals(_deliveryDetail)) 
		{
			_deliveryDetail = deliveryDetail;
			update();
		}
	}

	@Override
	public void onDeliveryDetailUnavailable(Ident deliveryDetailIdent, int state, int error) 
	{
	}
	
	@Override
	public void onDestroy() 
	{
		// When the delivery had no detail identifier, no observable was created and there is
		// nothing to detach.
		if (_deliveryDetailObservable!=null) 
		{
			_deliveryDetailObservable.removeObserver(this);
			_deliveryDetailObservable = null;
			_deliveryDetail  = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) 
	{
		Adapter adapter = adapterView.getAdapter();
		// The cast relies on the adapter holding only ListItem objects, as ListItemAdapter does.
		// Disabled items, such as every key-value row built here, ignore clicks.
		ListItem listItem = (ListItem)adapter.getItem(position);
		if (listItem.isEnabled())
		{
			listItem.performClick();
		}
	}

	protected void setDelivery(Delivery delivery)
	{
		_delivery = delivery;
		// The delivery must be non-null; a missing intent extra fails here.
		setTitle(_delivery.getName());
		
		Ident ident = _delivery.getDeliveryDetailId();
		if (ident!=null)
		{
			// If a delivery is set a second time, the previous observable is detached first so it
			// no longer calls back into this controller.
			if (_deliveryDetailObservable!=null) 
			{
				_deliveryDetailObservable.removeObserver(this);
			}
			_deliveryDetailObservable = DeliveryDetail.load(ident, this, 2);
			_deliveryDetailObservable.addStateChangeListener(_statusIndicator, true);
		}
	}
	
	protected void update()
	{
		List<ListItem> listItems = new ArrayList<ListItem>();
		
		// update is only reached from onDeliveryDetailUpdated after _deliveryDetail is assigned,
		// so it is non-null here.
		GeoLocation unloadLocation = _deliveryDetail.getUnloadLocation();
		if (unloadLocation!=null)
		{
			buildLocationSection(listItems, unloadLocation);
		}

		// Progress times come from the Delivery from the intent, not from the loaded detail.
		buildProgressSection(listItems, _delivery);
		buildPackagesSection(listItems, _deliveryDetail.getPackages());
		
		Bitmap receiptBitmap = _deliveryDetail.getReceipt();
		if (receiptBitmap!=null) 
		{
			buildPhotoSection(listItems, receiptBitmap);
		}
		
		Bitmap signatureBitmap = _deliveryDetail.getSignature();
		if (signatureBitmap!=null) 
		{
			buildSignatureSection(listItems, signatureBitmap);
		}
		
		// The first update creates and attaches the adapter. Later updates only swap its items.
		if (_adapter==null)
		{
			_adapter = new ListItemAdapter(getContext(), listItems);
			_listView.setAdapter(_adapter);
		}
		else
		{
			_adapter.setListItems(listItems);
		}
	}
	
	protected void buildLocationSection(List<ListItem> listItems, GeoLocation location)
	{
		Context context = getContext();
				
		addSectionTitleItem(listItems, context.getString(R.string.delivery_location));
		listItems.add(new StaticMapListItem(context, location));
	}

	protected void buildProgressSection(List<ListItem> listItems, Delivery delivery)
	{
		if (needsProgressSection(delivery))
		{		
			addSectionTitleItem(listItems, getContext().getString(R.string.delivery_progress));
			addKeyValueDateItem(listItems, R.string.delivery_create_time, delivery.getCreateTime());
			addKeyValueDateItem(listItems, R.string.delivery_pack_time, delivery.getPackTime());
			addKeyValueDateItem(listItems, R.string.delivery_load_time, delivery.getLoadTime());
			addKeyValueDateItem(listItems, R.string.delivery_unload_time, delivery.getUnloadTime());
			
			// the ETA is only shown while the delivery has not been unloaded
			if (delivery.getUnloadTime()==null)
			{
				addKeyValueDateItem(listItems, R.string.delivery_eta, delivery.getEstimatedDeliveryTime());
			}
		}
	}
	
	protected void buildPackagesSection(List<ListItem> listItems, Package[] packages)
	{
		Context context = getContext();
		
		// A null or empty array adds nothing, not even the section title.
		if (packages!=null && packages.length>0)
		{
			addSectionTitleItem(listItems, context.getString(R.string.shipments));
			
			for (Package aPackage : packages)
			{
				// For example, type "Box" and number "12" give the key "Box 12". The value is null
				// when the package has no delivery time.
				String key = aPackage.getType() + " " + aPackage.getNumber();
				String value = formatDate(aPackage.getDeliveryTime());
				KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small, key, value);
				item.setEnabled(false);
				listItems.add(item);
			}
		}
	}
	
	protected void buildPhotoSection(List<ListItem> listItems, Bitmap receiptBitmap)
	{
		addSectionTitleItem(listItems, getContext().getString(R.string.photo_proof));		
		addImageItem(listItems, receiptBitmap);
	}

	protected void buildSignatureSection(List<ListItem> listItems, Bitmap signatureBitmap)
	{	
		addSectionTitleItem(listItems, getContext().getString(R.string.signature));
		addImageItem(listItems, signatureBitmap);
	}

	/**
	 * A null value adds no row. The same holds for null dates in addKeyValueDateItem below.
	 */
	protected void addKeyValueItem(List<ListItem> listItems, int titleResourceId, String value)
	{
		Context context = getContext();
		if (value!=null)
		{
			String title = context.getString(titleResourceId);
			KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small, title, value);
			item.setEnabled(false);
			listItems.add(item);
		}
	}
	
	protected void addKeyValueDateItem(List<ListItem> listItems, int titleResourceId, DateTime dateTime)
	{
		Context context = getContext();
		if (dateTime!=null)
		{
			String title = context.getString(titleResourceId);
			KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small, title, formatDate(dateTime));
			item.setEnabled(false);
			listItems.add(item);
		}
	}
	
	protected String formatDate(DateTime dateTime)
	{
		String result = null;
		
		if (dateTime!=null)
		{
			Date date = dateTime.toDate();
			// A time part of zero is taken to mean a date without a time, so only the date is
			// shown; otherwise date and time are both formatted.
			result = (dateTime.isTimeZero()) ? DateUtil.formatDate(getContext(), date) : DateUtil.formatDateAndTime(getContext(), date);
		}
		
		return result;
	}
	
	protected void addSectionTitleItem(List<ListItem> listItems, String title)
	{
		listItems.add(new SectionListItem(getContext(), title));
	}

	protected void addImageItem(List<ListItem> listItems, Bitmap bitmap) 
	{
		Context context = getContext();
		ImageView imageView = new AppCompatImageView(context);
		// The bitmap must be non-null. Both callers check this before calling.
		if(LOG_DEBUG) Log.d("IFXShop", "Delivery detail bitmap size: " + bitmap.getWidth()+"x"+bitmap.getHeight());
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundResource(R.drawable.menu_item_background_normal);
		imageView.setImageBitmap(bitmap);
		imageView.setPadding(0, 0, 0, 1);
		// ListView rows need AbsListView layout params. Full width, together with adjustViewBounds
		// and WRAP_CONTENT height, lets the row height follow the image's aspect ratio.
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		listItems.add(new ListItem(context, imageView));
	}
	
	private boolean needsProgressSection(Delivery delivery)
	{
		// True when any of the five times is set, matching the rows buildProgressSection can add,
		// so the title never appears over an empty section.
		return (delivery.getCreateTime()!=null || delivery.getPackTime()!=null || delivery.getLoadTime()!=null || delivery.getUnloadTime()!=null || delivery.getEstimatedDeliveryTime()!=null);
	}
}
