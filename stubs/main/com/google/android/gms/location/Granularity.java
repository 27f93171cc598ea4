/*
 * Stand-in for com.google.android.gms.location.Granularity (play-services-location), because the
 * host (Robolectric, no Google Play services) lacks that library. Values as in that library.
 */
package com.google.android.gms.location;

public final class Granularity {

	public static final int GRANULARITY_COARSE = 1;
	public static final int GRANULARITY_FINE = 2;

	private Granularity() {
	}
}
