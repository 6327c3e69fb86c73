/*
 * Shows a location in a lite-mode map row that is neither clickable nor enabled, centred on the
 * location at a fixed zoom with a marker. The camera and marker are set in the map-ready callback.
 */
package com.pelmeria.android.common.maps;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.resources.geolocation.GeoLocation;

/**
 * A row showing a still map of a location with a marker on it.
 */
public class StaticMapListItem extends ListItem {
    private static final float ZOOM = 15;
    private static final int HEIGHT_DP = 180;

    public StaticMapListItem(Context context, GeoLocation location) {
        super(context);
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        MapView map = new MapView(context, new GoogleMapOptions().liteMode(true).mapToolbarEnabled(false));
        // Example: 180 dp at density 2 gives a minimum height of 360 pixels.
        map.setMinimumHeight((int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        map.setClickable(false);
        // A MapView needs onCreate before getMapAsync; null means there is no saved state to
        // restore.
        map.onCreate(null);
        map.getMapAsync(googleMap -> {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
            googleMap.addMarker(new MarkerOptions().position(position));
        });
        setView(map);
        setEnabled(false);
    }
}
