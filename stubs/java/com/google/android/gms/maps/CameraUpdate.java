// Stand-in for the maps library's CameraUpdate, written for offline builds: a camera move for the
// stand-in map, which has no camera to move.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
