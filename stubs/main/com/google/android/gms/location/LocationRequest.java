/*
 * Stand-in for com.google.android.gms.location.LocationRequest (play-services-location), because the
 * host (Robolectric, no Google Play services) lacks that library. Only the members the app calls,
 * plus the interval the stand-in client passes on to the platform LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {

	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

	private long intervalMillis;
	private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
	private int granularity;

	public LocationRequest() {
	}

	public LocationRequest setInterval(long millis) {
		intervalMillis = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	long getIntervalMillis() {
		return intervalMillis;
	}

	public static final class Builder {

		private final LocationRequest request = new LocationRequest();

		public Builder(long intervalMillis) {
			request.intervalMillis = intervalMillis;
		}

		public Builder setGranularity(int granularity) {
			request.granularity = granularity;
			return this;
		}

		public LocationRequest build() {
			return request;
		}
	}
}
