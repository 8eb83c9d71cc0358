// Stands in for Google Play services' location API (absent under Robolectric); hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's location from LocationManager's GPS and network providers. As with Play services, the
 * caller must hold a location permission; without one the returned task fails with the
 * SecurityException.
 */
public class FusedLocationProviderClient {

  private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

  private final LocationManager locationManager;

  /** The LocationManager listener that hands each caller's listener its updates. */
  private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

  FusedLocationProviderClient(Context context) {
    // The application's LocationManager: the one a test reaches through the application context.
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  /** The GPS provider's last known location, else the network provider's; null when neither has one. */
  @SuppressLint("MissingPermission")
  public Task<Location> getLastLocation() {
    // Play services answers from its fused estimate and completes the returned task later; this
    // stub reads only the two providers' cached fixes and returns a task that is already complete.
    try {
      for (String provider : PROVIDERS) {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
          return Tasks.forResult(location);
        }
      }
      return Tasks.forResult(null);
    } catch (SecurityException e) {
      return Tasks.forException(e);
    }
  }

  /**
   * Updates from every provider the phone has, delivered on looper. Asking again with the same
   * listener replaces its request.
   */
  @SuppressLint("MissingPermission")
  public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
    android.location.LocationListener forward = forwards.get(listener);
    if (forward == null) {
      forward = listener::onLocationChanged;
      forwards.put(listener, forward);
    }
    try {
      for (String provider : PROVIDERS) {
        if (locationManager.getAllProviders().contains(provider)) {
          locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, forward, looper);
        }
      }
      return Tasks.forResult(null);
    } catch (SecurityException e) {
      removeLocationUpdates(listener);
      return Tasks.forException(e);
    }
  }

  public Task<Void> removeLocationUpdates(LocationListener listener) {
    android.location.LocationListener forward = forwards.remove(listener);
    if (forward != null) {
      locationManager.removeUpdates(forward);
    }
    return Tasks.forResult(null);
  }
}
