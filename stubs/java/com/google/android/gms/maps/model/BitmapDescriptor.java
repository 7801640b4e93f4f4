// Stand-in for the maps library's BitmapDescriptor, written for offline builds: remembers the marker hue it was made with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
