// Stand-in for the maps library's Marker, written for offline builds: a marker placed on the stand-in
// GoogleMap (which draws nothing).
package com.google.android.gms.maps.model;

public final class Marker {
}
