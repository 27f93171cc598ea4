/*
 * Shows the info window of the marker behind this MarkerState.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import com.google.maps.android.compose.MarkerState

suspend fun showMarkerInfoWindowD(markerState: MarkerState) {
    markerState.showInfoWindow()
}
