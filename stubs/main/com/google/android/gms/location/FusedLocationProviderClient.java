/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location),
 * because the host (Robolectric, no Google Play services) has no fused location provider. It asks
 * the platform android.location.LocationManager (fused, gps and network providers) and answers with
 * real Tasks from play-services-tasks.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

	private static final String[] PROVIDERS = {
			"fused", LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager locationManager;
	/** Platform listener registered for each app listener, so it can be removed again. */
	private final Map<LocationListener, android.location.LocationListener> registrations =
			new HashMap<>();

	FusedLocationProviderClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * The newest last known fix of the providers, or null when none has one.
	 */
	public Task<Location> getLastLocation() {
		Location newest = null;
		for (String provider : availableProviders()) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		return Tasks.forResult(newest);
	}

	/**
	 * Registers a platform listener on each provider that forwards every fix to the listener; a
	 * listener registered before is replaced. A null looper means the calling thread's looper.
	 */
	public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener,
			Looper looper) {
		removeLocationUpdates(listener);
		android.location.LocationListener forwarder = listener::onLocationChanged;
		for (String provider : availableProviders()) {
			locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f,
					forwarder, looper);
		}
		registrations.put(listener, forwarder);
		return Tasks.forResult(null);
	}

	public Task<Void> removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener forwarder = registrations.remove(listener);
		if (forwarder != null) {
			locationManager.removeUpdates(forwarder);
		}
		return Tasks.forResult(null);
	}

	private List<String> availableProviders() {
		List<String> known = locationManager.getAllProviders();
		List<String> providers = new ArrayList<>();
		for (String provider : PROVIDERS) {
			if (known.contains(provider)) {
				providers.add(provider);
			}
		}
		return providers;
	}
}
