/*
 * Reports whether the GPS location provider is enabled, treating a missing LocationManager as off.
 */
package com.galtalio.carmasrclub.layers;

import android.content.Context;
import android.location.LocationManager;

public class Features {

    public static boolean isGpsOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
