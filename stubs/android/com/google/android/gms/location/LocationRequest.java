// Stands in for Google Play services' location API (absent under Robolectric); hands on to Android's LocationManager.
package com.google.android.gms.location;

/** How often updates are wanted; LocationManager gets the interval as its minimum time. */
public final class LocationRequest {

  private final long intervalMillis;

  private LocationRequest(long intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  public long getIntervalMillis() {
    return intervalMillis;
  }

  public static final class Builder {

    private final long intervalMillis;

    /**
     * priority is one of Priority's values. LocationManager has no such setting, so it is not kept:
     * the client asks both the GPS and the network provider.
     */
    public Builder(int priority, long intervalMillis) {
      // Play services rejects a negative interval here; this stub keeps any value.
      this.intervalMillis = intervalMillis;
    }

    public LocationRequest build() {
      return new LocationRequest(intervalMillis);
    }
  }
}
