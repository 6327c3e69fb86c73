/*
 * Handles scanned QR codes that hold web addresses: it asks the user to confirm, then passes the
 * address to the URL event handler, and it returns false for any other barcode.
 */
package com.pelmeria.android.component.scanner;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class BarcodeURLHandler implements BarcodeHandler
{
	private Context _context;
	private UrlEventHandler _urlEventHandler;
	
	public BarcodeURLHandler(Context context)
	{
		_context = context;
		_urlEventHandler = Factory.instance.create(UrlEventHandler.class, context);
	}

	@Override
	public boolean handleBarcode(Barcode target, BarcodeHandlerDelegate delegate)
	{
		final String targetValue = target.getValue();
		
		if(targetValue.startsWith("www."))
			target.setValue("http://" + targetValue);
		
		if (target.getType() == BarcodeType.QR_CODE && target.isUrl())
		{
			String url = target.getValue();

			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setTitle(R.string.dialog_title_open_qr_code);
			builder.setMessage(url);
			builder.setPositiveButton(R.string.ok, (d, w) ->
			{
				OpenUrlEvent event = new OpenUrlEvent(url);
				_urlEventHandler.handleEvent(event);
			});
			
			// Cancel clears the delegate's result. The method returns true as soon as the dialog
			// is shown, not when the user confirms.
			builder.setNegativeButton(R.string.cancel, (d, w) -> { delegate.clearResult(); });
			builder.create().show();
			
			return true;
		}
		
		return false;
	}
}
