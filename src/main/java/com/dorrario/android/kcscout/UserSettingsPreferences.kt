/*
 * Stores the map screen's user settings in the shared Preferences DataStore and exposes them as
 * flows. Reads go through home and mapSettings, which map each DataStore snapshot and fill any
 * missing key with a default, so collectors get a new value after every write. Each write is a
 * suspend function that runs one edit transaction. Every layer toggle also saves the camera
 * position and zoom passed with it. setCustomLocation records a custom point and also moves the
 * stored current view onto it.
 */
package com.dorrario.android.kcscout

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.android.gms.maps.model.LatLng
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapViewUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * DataStore allows only one active instance per file in a process, so this delegate is declared
 * once at top level and every UserSettingsPreferences shares it.
 */
val Context.dataStore by preferencesDataStore(name = "user_settings")

/**
 * Holds no settings state of its own; every instance reads and writes the one top-level dataStore,
 * so separate instances see the same values.
 */
class UserSettingsPreferences(
        private val context: Context
)
{


    // The string inside each key is the name under which the value is saved on disk, so renaming a
    // string orphans values already saved under the old name.
    val HOME_PREF = stringPreferencesKey("HOME_PREF")
    val SATELLITE_VIEW_PREF = booleanPreferencesKey("SATELLITE_VIEW_PREF")
    val EVENT_LAYERS_ENABLED_PREF = booleanPreferencesKey("EVENT_LAYERS_ENABLED_PREF")
    val CAMERA_LAYER_ENABLED_PREF = booleanPreferencesKey("CAMERA_LAYER_ENABLED_PREF")
    val ROADWORK_LAYER_ENABLED_PREF = booleanPreferencesKey("ROADWORK_LAYER_ENABLED_PREF")
    val SIGN_LAYER_ENABLED_PREF = booleanPreferencesKey("SIGN_LAYER_ENABLED_PREF")
    val TRAFFIC_CONGESTION_LAYER_ENABLED_PREF = booleanPreferencesKey("TRAFFIC_CONGESTION_LAYER_ENABLED_PREF")
    val CURRENT_ZOOM_LEVEL_PREF = floatPreferencesKey("CURRENT_ZOOM_LEVEL_PREF")
    val CURRENT_LONGITUDE_PREF = doublePreferencesKey("CURRENT_LONGITUDE_PREF")
    val CURRENT_LATITUDE_PREF = doublePreferencesKey("CURRENT_LATITUDE_PREF")

    /**
     * The two coordinate keys are stored without the _PREF suffix of their property names. All
     * three stored names must stay exactly as written.
     */
    val CUSTOM_LOCATION_LONGITUDE_PREF = doublePreferencesKey("CUSTOM_LOCATION_LONGITUDE")
    val CUSTOM_LOCATION_LATITUDE_PREF = doublePreferencesKey("CUSTOM_LOCATION_LATITUDE")
    val CUSTOM_lOCATION_ENABLED_PREF = booleanPreferencesKey("CUSTOM_lOCATION_ENABLED_PREF")

    val home : Flow<String>
        get() = context.dataStore.data.map {
            // The fallback is looked up from resources on every emission, so it follows the device
            // locale while no home has been saved.
            it[HOME_PREF] ?: context.resources.getString(R.string.KansasCityMetro)
        }

    val mapSettings : Flow<MapViewUiState>
        get() = context.dataStore.data.map {
            // On first launch, with an empty store, this gives a view centred at 39.097, -94.565
            // at zoom 10. The event, camera, roadwork and traffic layers start on, while satellite
            // and signs start off. The custom view is disabled and placed at 0.0, 0.0. LatLng
            // takes latitude first, which is the reverse of the setters' parameter order.
            MapViewUiState(
                    homeViewSetting = it[HOME_PREF] ?: context.resources.getString(R.string.KansasCityMetro),
                    currentLocation = LatLng(
                            it[CURRENT_LATITUDE_PREF] ?: 39.097,
                            it[CURRENT_LONGITUDE_PREF] ?: -94.565
                    ),
                    currentZoomLevel = it[CURRENT_ZOOM_LEVEL_PREF] ?: 10.0f,
                    isSatelliteViewEnabled = it[SATELLITE_VIEW_PREF] ?: false,
                    isEventsLayerOptionEnabled = it[EVENT_LAYERS_ENABLED_PREF] ?: true,
                    isCameraLayerOptionEnabled = it[CAMERA_LAYER_ENABLED_PREF] ?: true,
                    isRoadworkLayerOptionEnabled = it[ROADWORK_LAYER_ENABLED_PREF] ?: true,
                    isSignsLayerOptionEnabled = it[SIGN_LAYER_ENABLED_PREF] ?: false,
                    isTrafficCongestionOptionEnabled = it[TRAFFIC_CONGESTION_LAYER_ENABLED_PREF] ?: true,
                    isCustomViewOptionEnabled = it[CUSTOM_lOCATION_ENABLED_PREF] ?: false,
                    customLocation = LatLng(
                            it[CUSTOM_LOCATION_LATITUDE_PREF] ?: 0.0,
                            it[CUSTOM_LOCATION_LONGITUDE_PREF] ?: 0.0
                    )
            )
        }


    suspend fun setHome(home: String) {
        // All four keys are written in one transaction, so a collector of mapSettings gets one
        // emission in which the toggle and the camera position agree.
        context.dataStore.edit {
            it[HOME_PREF] = home
        }
    }

    // The setters take longitude before latitude, while LatLng takes latitude before longitude, so
    // callers must not swap them.
    suspend fun setSatelliteView(isEnabled: Boolean, longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[SATELLITE_VIEW_PREF] = isEnabled
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    // Follows the same pattern as setSatelliteView: the toggle and the current camera are saved
    // together in one edit.
    suspend fun setEventLayersEnabled(isEnabled: Boolean, longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[EVENT_LAYERS_ENABLED_PREF] = isEnabled
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    suspend fun setCameraLayerEnabled(isEnabled: Boolean, longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[CAMERA_LAYER_ENABLED_PREF] = isEnabled
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    suspend fun setRoadworkLayerEnabled(isEnabled: Boolean, longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[ROADWORK_LAYER_ENABLED_PREF] = isEnabled
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    // The signs layer defaults to off in mapSettings, unlike the other layers, so its stored value
    // stays false until this is called with true.
    suspend fun setSignLayerEnabled(isEnabled: Boolean, longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[SIGN_LAYER_ENABLED_PREF] = isEnabled
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    suspend fun setTrafficCongestionLayerEnabled(isEnabled: Boolean, longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[TRAFFIC_CONGESTION_LAYER_ENABLED_PREF] = isEnabled
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    // Updates only the camera keys and leaves every toggle and the home setting untouched.
    suspend fun updateCurrentLocation(longitude: Double, latitude: Double, zoomLevel: Float) {
        context.dataStore.edit {
            it[CURRENT_ZOOM_LEVEL_PREF] = zoomLevel
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
        }
    }

    // Overwrites both the custom point and the current view. For example, setCustomLocation(-94.6,
    // 39.1) makes mapSettings emit currentLocation and customLocation both equal to LatLng(39.1,
    // -94.6), with zoom 15 and the custom view enabled.
    suspend fun setCustomLocation(longitude: Double, latitude: Double) {
        context.dataStore.edit {
            it[CUSTOM_LOCATION_LONGITUDE_PREF] = longitude
            it[CUSTOM_LOCATION_LATITUDE_PREF] = latitude
            it[CURRENT_LONGITUDE_PREF] = longitude
            it[CURRENT_LATITUDE_PREF] = latitude
            it[CUSTOM_lOCATION_ENABLED_PREF] = true
            // The zoom is fixed here instead of being taken from the caller, so any zoom the
            // caller was at is replaced by 15.
            it[CURRENT_ZOOM_LEVEL_PREF] = 15.0f
        }
    }


}
