/*
 * Stand-in for com.google.android.gms.location.LocationServices (play-services-location), because
 * the host (Robolectric, no Google Play services) has no fused location provider. Only the member
 * the app calls; the client it hands out asks the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return new FusedLocationProviderClient(context);
	}
}
