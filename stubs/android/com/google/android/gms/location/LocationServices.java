// Stands in for Google Play services' location API (absent under Robolectric); hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

/** The entry point: the fused location client of an activity. */
public final class LocationServices {

  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new FusedLocationProviderClient(activity);
  }
}
