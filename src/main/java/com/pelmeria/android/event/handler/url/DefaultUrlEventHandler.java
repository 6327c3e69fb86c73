/*
 * Opens the URL of an OpenUrlEvent in a Custom Tab, or with a plain ACTION_VIEW intent when no
 * installed package offers the Custom Tabs service. handleEvent parses the URL and chooses the
 * path through isCustomTabSupported, which asks the PackageManager for services matching the
 * Custom Tabs action. The Custom Tab path styles the tab with the app's slide animations and
 * navigation bar color. Both paths add read URI permission and check IntentUtil before starting
 * anything. Only the plain-intent path shows a toast when nothing can open the URL.
 */
package com.pelmeria.android.event.handler.url;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.pelmeria.android.App;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = UrlEventHandler.class)
public class DefaultUrlEventHandler implements UrlEventHandler {

    // Constants /////////////////////////////////////////////////////////////////////////////////////////////

    private final static boolean LOG_DEBUG = App.LOG_DEBUG;

    // Injected //////////////////////////////////////////////////////////////////////////////////////////////

    @Inject
    private Context _context;

    // EventHandler //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean handleEvent(final Event event) {
        boolean result = false;

        // OpenUrlEvent /////////////////////////////////////////////////////////////////////////////////

        if (event instanceof OpenUrlEvent) {
            if (LOG_DEBUG) Log.d("IFXShop", "DefaultUrlEventHandler.handleEvent: " + event);

            // Parse the uri
            Uri uri = Uri.parse(((OpenUrlEvent) event).getUrl());

            // Support is queried on every event, so installing or removing a browser takes effect
            // without a restart.
            if (isCustomTabSupported()) {

                // Open with CustomTabs
                openUriWithCustomTab(uri);

            } else {

                // Open with standard intent
                openUriWithIntent(uri);
            }

            // Reported as handled on either path, even if nothing was launched.
            result = true;
        }

        // Done
        return result;
    }

    // Internals (URL handling) ///////////////////////////////////////////////////////////////////////////

    private void openUriWithCustomTab(final Uri uri) {

        // Create the Builder
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // Styling
        builder.setStartAnimations(_context, R.anim.push_left_in, R.anim.push_left_out);
        builder.setExitAnimations(_context, R.anim.push_right_in, R.anim.push_right_out);
        // The tab toolbar takes the navigation bar color from AppTheme, so it matches the app's
        // own bars.
        builder.setToolbarColor(AppTheme.getNavigationBarBackgroundColor());
        builder.setShowTitle(true);

        // Create intent and set the uri
        final CustomTabsIntent customTabsIntent = builder.build();
        // The flag and data are set before the startable check, so the check sees the same intent
        // that launchUrl then starts. If the check fails, this path does nothing and shows no
        // message.
        customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        customTabsIntent.intent.setData(uri);

        // Startable?
        if (IntentUtil.isIntentStartable(_context, customTabsIntent.intent)) {

            // Launch the URL
            customTabsIntent.launchUrl(_context, uri);
        }
    }

    /**
     * Fallback used when no Custom Tabs service exists. Unlike the Custom Tab path, it tells the
     * user with a short toast when no app can open the URI.
     */
    private void openUriWithIntent(final Uri uri) {

        // Create an default intent
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Grant read access to the uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Startable?
        if (IntentUtil.isIntentStartable(_context, intent)) {

            // Open the URL
            _context.startActivity(intent);

        } else {

            // No application can handle the uri
            Toast.makeText(_context, "No application found to open this URL", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isCustomTabSupported() {

        final PackageManager packageManager = _context.getPackageManager();

        // Check for CustomTabs support
        final Intent serviceIntent = new Intent();
        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
        // Flags 0 apply no extra filtering, so any service that resolves the action counts.
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(serviceIntent, 0);

        // True as soon as at least one package exposes the service, no matter which package it is.
        return !resolveInfos.isEmpty();
    }
}
