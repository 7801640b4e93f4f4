// Stand-in for the maps library's LatLng, written for offline builds: a plain latitude/longitude value.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given, unlike the maps library, which clamps latitude to ±90 and wraps
        // longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
