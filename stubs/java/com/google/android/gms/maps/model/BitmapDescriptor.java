// Stand-in for the maps library's BitmapDescriptor, written for offline builds: a marker icon for the
// stand-in map.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
