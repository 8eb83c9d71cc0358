// Stands in for Google Play services' location API (absent under Robolectric); hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;

import androidx.annotation.NonNull;

/** Receives the updates asked for with FusedLocationProviderClient.requestLocationUpdates. */
public interface LocationListener {

  void onLocationChanged(@NonNull Location location);
}
