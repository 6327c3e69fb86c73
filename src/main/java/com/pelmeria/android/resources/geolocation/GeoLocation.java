/*
 * A serializable latitude and longitude pair that can be turned into an android Location.
 */
package com.pelmeria.android.resources.geolocation;

import android.location.Location;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A point on earth in degrees.
 */
public class GeoLocation implements java.io.Serializable {

    @SerializableField(position = 0, type = 12)
    private double _latitude;

    @SerializableField(position = 1, type = 12)
    private double _longitude;

    /**
     * Leaves both coordinates at zero until they are filled, such as by deserialization.
     */
    public GeoLocation() {
    }

    public GeoLocation(double latitude, double longitude) {
        _latitude = latitude;
        _longitude = longitude;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }

    /**
     * Builds a new Location on each call, so changes to it do not affect this object.
     */
    public Location getLocation() {
        // The provider name is empty and only latitude and longitude are set; other Location
        // fields keep their defaults.
        Location location = new Location("");
        location.setLatitude(_latitude);
        location.setLongitude(_longitude);
        return location;
    }

    @Override
    public String toString() {
        // Prints the two coordinates separated by a comma, latitude first.
        return "GeoLocation: " + _latitude + "," + _longitude;
    }
}
