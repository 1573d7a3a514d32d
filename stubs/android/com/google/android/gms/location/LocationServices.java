/*
 * Stand-in for Google Play services location (stubs/: the Play services host is not on these
 * machines). Hands out a client that reads Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
