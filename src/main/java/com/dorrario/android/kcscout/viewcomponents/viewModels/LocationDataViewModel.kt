/*
 * Holds the map's tracked location in a StateFlow of LocationViewUiState, seeded on creation from
 * the bundled region entry for the Kansas City metro. Callers observe uiState and replace the
 * location through updateTrackedLocation.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.google.android.gms.maps.model.LatLng
import com.dorrario.android.kcscout.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LocationDataViewModel(application: Application): AndroidViewModel(application) {
    private val _uiState = MutableStateFlow(LocationViewUiState())
    val uiState: StateFlow<LocationViewUiState> = _uiState.asStateFlow()

    init {
        // Runs during construction, so by the time anyone reads uiState it already holds the metro
        // location if one was found.
        defaultTrackedLocationToKcMetro()
    }

    fun defaultTrackedLocationToKcMetro(){
        val latitude: Double
        val longitude: Double

        // Stays 0,0 when no region entry contains the metro name.
        var latLng = LatLng(0.0,0.0)
        //get bundled resource strings containing regional map locations listed in a comma separated format
        //String Format: <Location Name>,<latitude>,<longitude> ex: "New York City,40.7128,-74.0060"
        val regionStringArray = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)
        loop@ for (location in regionStringArray){
            // Substring match, so the first matching entry wins; "Name,39.1,-94.5" yields
            // LatLng(39.1,-94.5).
            if (location.contains(getApplication<Application>().resources.getString(R.string.KansasCityMetro))){
                val locationData = location.split(",")
                // Throws if the entry has fewer than three fields or non-numeric coordinates.
                latitude = locationData[1].toDouble()
                longitude = locationData[2].toDouble()
                latLng = LatLng(latitude,longitude)
                break@loop
            }
        }
        _uiState.update { currentState ->
            currentState.copy(trackedLocation = latLng)
        }
    }

    fun updateTrackedLocation(newLatLng: LatLng){
        _uiState.update { currentState ->
            currentState.copy(trackedLocation = newLatLng)
        }
    }
}
