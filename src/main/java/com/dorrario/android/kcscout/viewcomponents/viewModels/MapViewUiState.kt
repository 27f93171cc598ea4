/*
 * Holds one immutable snapshot of what the map screen shows: the home and custom view choices, the
 * camera's position, zoom and bounds, the overlay layer toggles and map type, and the placemarks
 * for each layer. Every field is a val, so any change means building a new instance, usually
 * through copy.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.MapType
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark
import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark
import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemark

/**
 * The default bounds use the extreme Int values as corners, so LatLng clamps their latitudes to
 * -90 and 90. Because the placemark fields are arrays, the generated equals compares them by
 * reference, so a new array with the same items counts as a change.
 */
data class MapViewUiState(
    val homeViewSetting: String = "Kansas City Metro",
    val configuredStateValue: String = "Missouri",
    val isCustomViewOptionEnabled: Boolean = false,
    val customLocation: LatLng = LatLng(0.0, 0.0),
    val currentLocation: LatLng = LatLng(39.097, -94.565),
    val currentZoomLevel: Float = 10.0f,
    val isSatelliteViewEnabled: Boolean = false,
    val currentBounds: LatLngBounds =
        LatLngBounds(
            LatLng(Integer.MIN_VALUE.toDouble(), Integer.MIN_VALUE.toDouble()),
            LatLng(Integer.MAX_VALUE.toDouble(), Integer.MAX_VALUE.toDouble())
        ),
    val isCameraLayerOptionEnabled: Boolean = true,
    val isEventsLayerOptionEnabled: Boolean = true,
    val isRoadworkLayerOptionEnabled: Boolean = true,
    val isSignsLayerOptionEnabled: Boolean = false,
    val isTrafficCongestionOptionEnabled: Boolean = true,
    val mapViewType: MapType = MapType.NORMAL,
    val incidentLayerPlacemarks: Array<EventPlacemark> = arrayOf(),
    val roadworkLayerPlacemarks: Array<EventPlacemark> = arrayOf(),
    val plannedEventLayerPlacemarks: Array<EventPlacemark> = arrayOf(),
    val cameraLayerPlacemarks: Array<VCSPlacemark> = arrayOf(),
    val signLayerPlacemarks: Array<SignPlacemark> = arrayOf()
)
