// Stand-in for the maps library's CameraUpdateFactory, written for offline builds: makes the CameraUpdates
// the app hands the stand-in map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Arguments are ignored, and it never throws when maps are uninitialized, unlike the library.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
