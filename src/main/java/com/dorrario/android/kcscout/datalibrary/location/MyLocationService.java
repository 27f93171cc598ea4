/*
 * Keeps the device's most recent location as an unbound Android service fed by the Google Play
 * fused location provider. The constructor stores the instance in the static context field.
 * onCreate then calls maybeStartLocationServices, which uses that field for permission checks, for
 * the client lookup and as the update listener. Each fix from onLocationChanged or onSuccess
 * overwrites lastKnownLocation, which getLastKnownLocation returns, and onDestroy removes the
 * update registration if one was made.
 */
package com.dorrario.android.kcscout.datalibrary.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Granularity;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class MyLocationService extends Service implements
	OnSuccessListener<Location>, LocationListener {
	
	public static MyLocationService   context;	// hack!
	
	private FusedLocationProviderClient fusedLocationClient;
	private Location		lastKnownLocation	= null;
	/**
	 * Non-null only after updates have been requested; this is how later calls and onDestroy know
	 * there is a registration to remove.
	 */
	private LocationRequest activeLocationRequest = null;
	
	/**
	 * Get the most recently recorded location information, if
	 * any. 
	 *
	 * @return		the Location object: may be null
	 */
	public Location getLastKnownLocation() {		
		return lastKnownLocation;
	}
	
	/** 
	 * Start up the location services: does nothing unless
	 *  coarse or fine location permission has been granted.
	 */
	public void maybeStartLocationServices() {
		boolean coarsePermissionIsGranted = 
				(PackageManager.PERMISSION_GRANTED == 
					ActivityCompat.checkSelfPermission(context, 
							Manifest.permission.ACCESS_COARSE_LOCATION));
		
		boolean finePermissionIsGranted = 
				(PackageManager.PERMISSION_GRANTED == 
					ActivityCompat.checkSelfPermission(context, 
							Manifest.permission.ACCESS_FINE_LOCATION));
		
		// Either permission is enough; with neither, no client is created and no updates are
		// requested.
		if ((!coarsePermissionIsGranted) && (!finePermissionIsGranted)) {
			return;
		}
		
		if (fusedLocationClient == null) {
			fusedLocationClient = 
					LocationServices.getFusedLocationProviderClient(context);
		}

		
		// Removing the earlier registration first keeps a repeat call from registering this
		// listener twice.
		if (activeLocationRequest != null) {
			fusedLocationClient.removeLocationUpdates(context);
		}
		activeLocationRequest = null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {	
			LocationRequest.Builder requestBuilder = 
					new LocationRequest.Builder(60L * 1000L); // every 60 seconds
			
			// Fine granularity is requested only when fine permission is held; otherwise the
			// request stays coarse.
			requestBuilder.setGranularity(finePermissionIsGranted ?
							Granularity.GRANULARITY_FINE 
						: 	Granularity.GRANULARITY_COARSE);
			
			activeLocationRequest = requestBuilder.build();
			
		} else {
			// Older platforms use the legacy constructor with balanced-power priority and the same
			// 60000 ms interval (60 × 1000).
			activeLocationRequest = new LocationRequest();
			activeLocationRequest.setInterval(60L * 1000L); // every 60 seconds
			activeLocationRequest.setPriority(
					LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		}
		
		fusedLocationClient.requestLocationUpdates(activeLocationRequest, 
				context, null);
	}
	/** 
	 * Make sure the fused location client has been obtained.
	 */
	public void stopLocationUpdates() {
		if (fusedLocationClient == null) {
			fusedLocationClient = 
					LocationServices.getFusedLocationProviderClient(context);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public MyLocationService() { 
		super();
		context = this;
	}
	
	@Override
	public void onCreate() {		
		maybeStartLocationServices();
	}

	@Override
	public void onDestroy() {
		// Location updates end with the service.
		if (activeLocationRequest != null) {
			fusedLocationClient.removeLocationUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(Location location) {
		// The result of any task this is attached to replaces lastKnownLocation, and a null result
		// clears it.
		this.lastKnownLocation = location;
	}

	@Override
	public void onLocationChanged(@NonNull Location location) {
		this.lastKnownLocation = location;
	}
}
