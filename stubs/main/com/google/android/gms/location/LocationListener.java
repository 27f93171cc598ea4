/*
 * Stand-in for com.google.android.gms.location.LocationListener (play-services-location), because
 * the host (Robolectric, no Google Play services) lacks that library.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
