/*
 * Starts MyLocationService under Robolectric, reports a GPS fix through the shadow
 * LocationManager, and checks the service's lastKnownLocation with and without fine location
 * permission. reportFix idles the main looper after simulating the fix, so listeners on that
 * looper receive the fix before the result is read.
 */
package com.dorrario.android.kcscout.datalibrary.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyLocationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the service, then lets the platform report a fix. */
    private fun reportFix(): MyLocationService {
        val service = Robolectric.setupService(MyLocationService::class.java)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.0997; longitude = -94.5786; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    @Test fun keepsTheLocationThePlatformReports() {
        // Granted before reportFix starts the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = reportFix().lastKnownLocation
        assertEquals(39.0997, location.latitude, 1e-9)
        assertEquals(-94.5786, location.longitude, 1e-9)
    }

    @Test fun withoutLocationPermissionNothingIsRequested() {
        // Without the grant, the service has no location even though the platform reported one.
        assertNull(reportFix().lastKnownLocation)
    }
}
