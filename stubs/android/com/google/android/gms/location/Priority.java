// Stands in for Google Play services' location API (absent under Robolectric); hands on to Android's LocationManager.
package com.google.android.gms.location;

/** The accuracy a LocationRequest asks for (Play services' value). */
public final class Priority {

  public static final int PRIORITY_HIGH_ACCURACY = 100;

  private Priority() {
  }
}
