package com.dorrario.android.kcscout

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dorrario.android.kcscout.datalibrary.event.ConstructionDataConsumer
import com.dorrario.android.kcscout.datalibrary.event.EventDataConsumer
import com.dorrario.android.kcscout.datalibrary.location.MyLocationService
import com.dorrario.android.kcscout.datalibrary.xml.XMLDataProvider
import com.dorrario.android.kcscout.ui.theme.ScoutTrafficTheme

/**
 * Main application, this is where it all starts.
 */
class MainActivity : ComponentActivity() {
    /***********
    // methods
    ***********/
    /**
     * On create initializes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // show splash screen
        installSplashScreen()

        // set edge to edge view upon startup
        enableEdgeToEdge()

        //*** be sure google play services are available
        if(!checkPlayServices()) {
            // The user is prompted to install or update Play Services, but startup carries on
            // either way.
            GoogleApiAvailability
                .getInstance()
                .makeGooglePlayServicesAvailable(this);
        }

        //*** setup the main content here
        setContent {
            ScoutTrafficTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    GetNavBar(this)
                }
            }
        }

        //*** start location services
        startService(Intent(this, MyLocationService::class.java))

        //*** check for required permissions and prompt user
        val permissionGrantedFineLocation = ActivityCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED
        val permissionGrantedCoarseLocation = ActivityCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED
        val permissionGrantedInternet = ActivityCompat.checkSelfPermission(this,
            Manifest.permission.INTERNET)== PackageManager.PERMISSION_GRANTED

        // check for critical permissions and let the user know we need them
        if(!permissionGrantedFineLocation || !permissionGrantedCoarseLocation)
        {
            // On API 31 and up all permissions go in one request, so the system dialog can offer
            // the user approximate or precise location together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // let's make a launcher for our required permissions
                val permsLauncher = registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions())
                { result ->
                    val fineLocationGranted = result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION,
                        false)
                    // getOrDefault treats a permission missing from the result map (for example, a
                    // dismissed request) as denied.
                    val coarseLocationGranted = result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION,
                        false)
                    val internetGranted = result.getOrDefault(Manifest.permission.INTERNET,
                        false)

                    // Fine is checked first, so the coarse branch runs only when fine was not
                    // granted.
                    if (fineLocationGranted) {
                        // TODO -- fine grained location granted.
                    } else if (coarseLocationGranted) {
                        // TODO -- only coarse grained is granted.
                    } else {
                        // TODO -- no location permissions granted.
                    }
                }

                // setup our launch array
                val permsArray = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.INTERNET,
                )

                // launch the request -- this is only for API 31/Android 12 and up
                permsLauncher.launch(permsArray)
            }
            else {
                // Below API 31 the missing permissions go in one request with request code 1, since
                // a second request made while the first is pending is rejected.
                val missingPermissions = mutableListOf<String>()
                if(!permissionGrantedCoarseLocation)
                    missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                if(!permissionGrantedFineLocation)
                    missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                if(!permissionGrantedInternet)
                    missingPermissions.add(Manifest.permission.INTERNET)
                ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 1)
            }
        }

        //*** create our data provider instances and start the provider
        XMLDataProvider.createInstance(this)
        // createInstance must run before any getInstance call; cache files are removed before the
        // provider is started.
        XMLDataProvider.getInstance().deleteCacheFiles()
        // Both consumers are created before startProvider is called below.
        EventDataConsumer.getInstance(this)
        ConstructionDataConsumer.getInstance(this)
        XMLDataProvider.getInstance().startProvider()
    }

    /**
     * Verify the device has correct Google Play Services for the user to continue and if not, stop.
     *
     * @return Returns true if we're good to go, else false.
     */
    fun checkPlayServices(): Boolean {
        val status =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            // A resolvable error shows a dialog with request code 9000; anything else closes the
            // activity. Both paths return false.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                val dialog = GoogleApiAvailability
                    .getInstance()
                    .getErrorDialog(this, status, 9000);
                // getErrorDialog can return null, so show is skipped then.
                dialog?.show()
            } else {
                // finish does not stop onCreate; the rest of onCreate still runs after this
                // returns.
                finish()
            }
            return false
        }
        return true
    }
}
