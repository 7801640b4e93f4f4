// Stand-in for the maps library's MarkerOptions, written for offline builds: the builder the app sets a
// marker's position and icon on.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
