// Stand-in for the maps library's SupportMapFragment, written for offline builds: a support Fragment
// whose view is a plain empty View and which hands out one stand-in GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public GoogleMap getMap() {
        // Never null here, even before the view exists; the library's getMap can return null.
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
