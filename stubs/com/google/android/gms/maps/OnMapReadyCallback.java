// Stand-in for the Maps SDK's OnMapReadyCallback written for this project.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
